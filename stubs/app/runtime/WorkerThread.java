package app.runtime;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for a part of the measurement (analytics) engine, which is not rebuilt: it holds what the measurement activity callbacks reach. */
public final class WorkerThread {
    public volatile Thread thread;
    public final ExecutorService executor = Executors.newSingleThreadExecutor(r -> thread = new Thread(r, "Measurement Worker"));

    public final void post(Runnable runnable) {
        executor.execute(runnable);
    }

    public final void ensureOnThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
