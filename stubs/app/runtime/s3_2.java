package app.runtime;

/** Stand-in for a part of the measurement (analytics) engine, which is not rebuilt: it holds what the app's session and event adapter reaches. */
public final class s3_2 {
    public final Object b;
    private final Thread worker;

    public s3_2(m1_2 host, Thread worker) {
        this.b = host;
        this.worker = worker;
    }

    /** Fails off the worker thread. */
    public void x() {
        if (worker != null && Thread.currentThread() != worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    /** Fails before the host is set. */
    public void B() {
        m1_2.i(b);
    }
}
