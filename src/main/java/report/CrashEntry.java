package report;

/**
 * A stored crash as handed to the crash upload.
 */
public final class CrashEntry {
    public final long id;
    public final String stackTrace;
    public final long crashTime;
    public final String metadata;

    public CrashEntry(long id, String stackTrace, long crashTime, String metadata) {
        this.id = id;
        this.stackTrace = stackTrace;
        this.crashTime = crashTime;
        this.metadata = metadata;
    }
}
