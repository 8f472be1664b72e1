package app.config2;

/**
 * What asked for a sync.
 */
public enum SyncReason {
    OTHER
}
