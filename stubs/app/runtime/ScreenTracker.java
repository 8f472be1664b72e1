package app.runtime;

/** Stand-in for a part of the measurement (analytics) engine, which is not rebuilt: it holds what the measurement activity callbacks reach. */
public final class ScreenTracker {
    public final Object host;
    public volatile long resumeTime;
    public volatile long pauseTime;

    public ScreenTracker(AppContext host) {
        this.host = host;
    }
}
