package states;

/** How a test in-app session changed. */
public enum SessionState {
    NEW_SESSION_STARTED,
    SESSION_TIMEOUT
}
