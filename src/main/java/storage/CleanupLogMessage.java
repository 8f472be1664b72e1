/*
 * Supplies a cleanup tracker's log prefix only when asked: kind 0 gives the unclicked-count text,
 * any other kind the click-tracking text, both after the tracker's tag.
 */
package storage;

import cleanup.CleanupTracker;

import functions.MessageSupplier;

public final class CleanupLogMessage implements MessageSupplier {
    public final CleanupTracker tracker;
    public final int kind;

    public CleanupLogMessage(CleanupTracker tracker, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return kind == 0 ? tracker.tag + " getUnClickedMessagesCount() : " : tracker.tag + " trackMessageClicked() : ";
    }
}
