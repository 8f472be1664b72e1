package session;

/** A model's session, handed to the helper that runs it. */
public final class Session {
}
