package app.messaging;

/**
 * What turned an instance's remote logging on: the SDK debugger or the remote config.
 */
public enum DebugFlag {
    SDK_DEBUGGER,
    REMOTE_CONFIG
}
