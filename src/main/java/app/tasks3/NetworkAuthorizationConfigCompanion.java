package app.tasks3;

/** Owner of the log line that names classes missing from the class path. */
public final class NetworkAuthorizationConfigCompanion {
    public final String tag = "Core_NetworkAuthorizationConfig";
}
