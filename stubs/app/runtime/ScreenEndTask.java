package app.runtime;

import android.os.Bundle;

/** Stand-in for a part of the measurement (analytics) engine, which is not rebuilt: it holds what the measurement activity callbacks reach. */
public final class ScreenEndTask implements Runnable {
    public final ActivityTracker tracker;
    public final ScreenRecord screen;
    public final long time;

    public ScreenEndTask(ActivityTracker tracker, ScreenRecord screen, long time) {
        this.tracker = tracker;
        this.screen = screen;
        this.time = time;
    }

    @Override
    public final void run() {
        tracker.lastPauseTime = time;
        tracker.logScreenView(screen, tracker.previousScreen, time, false, new Bundle());
    }
}
