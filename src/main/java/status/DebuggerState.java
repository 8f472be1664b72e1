package status;

/** Where the debugger screen is: loading, logging on or off, or failed. */
public enum DebuggerState {
    LOADING,
    ENABLED,
    DISABLED,
    ERROR
}
