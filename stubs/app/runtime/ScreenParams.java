package app.runtime;

/** Stand-in for a part of the measurement (analytics) engine, which is not rebuilt: it holds what the measurement activity callbacks reach. */
public final class ScreenParams {
    public final boolean includeScreen;

    public ScreenParams(boolean includeScreen) {
        this.includeScreen = includeScreen;
    }
}
