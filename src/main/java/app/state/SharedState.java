package app.state;

/** The state object that the event recorder shares with its listeners. */
public final class SharedState {
}
