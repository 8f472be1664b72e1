package cleanup;

/**
 * Carries the inbox's log tag (kind 7).
 */
public final class CleanupTracker {
    public final int kind;
    public final String tag = "InboxCore_InboxHandler";

    public CleanupTracker(int kind) {
        this.kind = kind;
    }
}
