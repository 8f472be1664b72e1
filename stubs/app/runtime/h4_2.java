package app.runtime;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for a part of the measurement (analytics) engine, which is not rebuilt: it holds what the app's session and event adapter reaches. */
public final class h4_2 {
    public final m1_2 A;
    private final Worker worker = new Worker();

    public h4_2(m1_2 host) {
        this.A = host;
    }

    public Worker j() {
        return worker;
    }

    public static final class Worker {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        /** Runs the task on the worker thread. */
        public void H(Runnable task) {
            executor.execute(task);
        }
    }
}
