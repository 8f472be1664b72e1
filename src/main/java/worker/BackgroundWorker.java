/*
 * Owns one named background HandlerThread and a Handler bound to its looper; startThread creates
 * both and stop quits the thread and clears them.
 */
package worker;

import android.os.Handler;
import android.os.HandlerThread;

import tasks.WorkerRunnable;

public final class BackgroundWorker {
    public final String name;
    public final int priority;
    public HandlerThread thread;
    public Handler handler;
    public Runnable callback;
    public PendingTask pending;

    public BackgroundWorker(String str, int i) {
        this.name = str;
        this.priority = i;
    }

    /**
     * Clears thread and handler but keeps callback, and a second call finds thread null and does
     * nothing.
     */
    public final synchronized void stop() {
        HandlerThread handlerThread = this.thread;
        if (handlerThread != null) {
            handlerThread.quit();
            this.thread = null;
            this.handler = null;
        }
    }

    /**
     * start() must run before getLooper, which returns null for a thread that has not started, so
     * the Handler is built only after it.
     */
    public final synchronized void startThread(WorkerRunnable workerRunnable) {
        HandlerThread handlerThread = new HandlerThread(this.name, this.priority);
        this.thread = handlerThread;
        handlerThread.start();
        this.handler = new Handler(this.thread.getLooper());
        this.callback = workerRunnable;
    }
}
