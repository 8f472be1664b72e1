package model;

/**
 * A crash trace already sent, and when it was sent.
 */
public final class SyncedCrashData {
    public final String stackTrace;
    public final long syncedTime;

    public SyncedCrashData(String stackTrace, long syncedTime) {
        this.stackTrace = stackTrace;
        this.syncedTime = syncedTime;
    }
}
