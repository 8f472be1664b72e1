/*
 * Lists one card event type, SYNC_COMPLETE, and carries no data.
 */
package cards2;

public enum CardEventType {
    SYNC_COMPLETE
}
