package app.sdk.util;

import android.view.View;

/**
 * Forwards a long press on a view to a popup: ViewPressRunnable posts against it, and a subclass
 * says whether forwarding may start.
 */
public abstract class EventRecord {
    public final View view;
    public boolean forwarding;
    public Runnable disallowIntercept;
    public Runnable triggerLongPress;

    public EventRecord(View view) {
        this.view = view;
    }

    /** Drops the pending press runnables. */
    public final void clearCallbacks() {
        if (triggerLongPress != null) {
            view.removeCallbacks(triggerLongPress);
        }
        if (disallowIntercept != null) {
            view.removeCallbacks(disallowIntercept);
        }
    }

    public abstract boolean onForwardingStarted();
}
