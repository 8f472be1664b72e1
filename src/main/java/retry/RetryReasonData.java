package retry;

/** Owner of the log lines written when a reason for a sync retry is added. */
public final class RetryReasonData {
    public final String tag = "Core_RetryReasonHandler";
}
