package yg;

/** Owner of the database upgrade log lines. */
public final class DatabaseUpgrader {
    public final String logTag = "Core_DatabaseUpgradeHandler";
}
