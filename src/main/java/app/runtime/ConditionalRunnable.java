/*
 * Deferred step that first applies a stored record to its owner and then passes that record, the
 * stored time and the flag to the owner's static record handler. The only difference between kind
 * 0 and every other kind is the fourth argument to that handler.
 */
package app.runtime;

/**
 * Hands a record to its owner; kind 0 passes {@code true} to the owner, every other kind {@code false}.
 */
public final class ConditionalRunnable implements Runnable {
    public final int kind;
    public final EventRecord item;
    public final long timestamp;
    public final boolean flag;
    public final AppHost owner;

    public ConditionalRunnable(AppHost owner, EventRecord item, long timestamp, boolean flag, int kind) {
        this.kind = kind;
        this.item = item;
        this.timestamp = timestamp;
        this.flag = flag;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        EventRecord item = this.item;
        AppHost owner = this.owner;
        switch (kind) {
            case 0: {
                // The record is applied to the owner before the handler is called with it, and
                // both branches keep this order.
                owner.applyRecord(item);
                boolean flag = this.flag;
                AppHost.handleRecord(owner, item, this.timestamp, true, flag);
                return;
            }
            default: {
                owner.applyRecord(item);
                boolean flag = this.flag;
                AppHost.handleRecord(owner, item, this.timestamp, false, flag);
                return;
            }
        }
    }
}
