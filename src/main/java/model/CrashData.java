package model;

/**
 * One crash waiting to be sent: row id (-1 before it is stored), stack trace, time and metadata
 * JSON.
 */
public final class CrashData {
    public final long id;
    public final String stackTrace;
    public final long crashTime;
    public final String metadata;

    public CrashData(long id, String stackTrace, long crashTime, String metadata) {
        this.id = id;
        this.stackTrace = stackTrace;
        this.crashTime = crashTime;
        this.metadata = metadata;
    }
}
