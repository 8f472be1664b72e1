package app.runtime;

/** Stand-in for a part of the measurement (analytics) engine, which is not rebuilt: it holds what the measurement activity callbacks reach. */
public final class PrefsTask implements Runnable {
    public final ScreenTracker tracker;
    public final long time;
    public final int kind;

    /** kind 0 records a resume time, any other kind a pause time. */
    public PrefsTask(ScreenTracker tracker, long time, int kind) {
        this.tracker = tracker;
        this.time = time;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            tracker.resumeTime = time;
        } else {
            tracker.pauseTime = time;
        }
    }
}
