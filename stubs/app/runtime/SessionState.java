package app.runtime;

/** Stand-in for a part of the measurement (analytics) engine, which is not rebuilt: it holds what the measurement activity callbacks reach. */
public final class SessionState {
    public final WorkerThread worker;
    public String lastScreenClass;
    public ScreenRecord currentScreenRecord;

    public SessionState(WorkerThread worker) {
        this.worker = worker;
    }

    public final WorkerThread workerThread() {
        return worker;
    }
}
