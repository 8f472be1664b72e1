package app.runtime;

/** Stand-in for a part of the measurement (analytics) engine, which is not rebuilt: it holds what the measurement activity callbacks reach. */
public final class MeasurementService {
    public final AppContext host;

    public MeasurementService(AppContext host) {
        this.host = host;
    }

    public final void assertOnWorkerThread() {
        host.worker.ensureOnThread();
    }

    public final void assertActive() {
        AppContext.requireActive(host);
    }

    public final ScreenParams buildMetadata(boolean includeScreen) {
        return new ScreenParams(includeScreen);
    }

    public final void runOnService(Runnable task) {
        host.worker.post(task);
    }
}
