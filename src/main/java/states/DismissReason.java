package states;

/** The lifecycle event an in-app campaign reports to its listeners. */
public enum DismissReason {
    SHOWN,
    DISMISS
}
