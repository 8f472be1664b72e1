package app.runtime;

/** Stand-in for a part of the measurement (analytics) engine, which is not rebuilt: it holds what the measurement activity callbacks reach. */
public final class ScreenResumeTask implements Runnable {
    public final ActivityTracker tracker;
    public final int kind;

    /** kind 0 keeps the current screen as the previous one; any other kind clears the previous one. */
    public ScreenResumeTask(ActivityTracker tracker, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            tracker.previousScreen = tracker.currentScreen;
        } else {
            tracker.previousScreen = null;
        }
    }
}
