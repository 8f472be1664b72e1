package tasks;

import app.session.SyncQueue;

import functions.MessageSupplier;

/**
 * Log text of an in-app campaign's state update, built only when invoke() runs: 0 the update, 1 a
 * campaign skipped as not self-handled, any other kind the failure.
 */
public final class LogTask implements MessageSupplier {
    public final SyncQueue queue;
    public final int kind;

    public LogTask(SyncQueue queue, int kind) {
        this.queue = queue;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        String tag = (String) queue.detail;
        switch (kind) {
            case 0:
                return tag + " update() : Update State: " + queue.extra + ", Campaign-id:" + queue.label;
            case 1:
                return tag + " update() : Campaign is not self handled, not updating state.";
            default:
                return tag + " update() : ";
        }
    }
}
