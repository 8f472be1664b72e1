package app.runtime;

/** Stand-in for a part of the measurement (analytics) engine, which is not rebuilt: it holds what the measurement activity callbacks reach. */
public final class ScreenStartTask implements Runnable {
    public final Object owner;
    public final long time;
    public final int kind;

    /** kind 0: owner is the engagement tracker; any other kind: the activity tracker. */
    public ScreenStartTask(Object owner, long time, int kind) {
        this.owner = owner;
        this.time = time;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            ((NetworkDataSecurityConfigCompanion) owner).startTime = time;
        } else {
            ((ActivityTracker) owner).lastPauseTime = time;
        }
    }
}
