/*
 * Collects timed log entries for one SDK instance and hands them on in batches. LogTask adds
 * entries under lock, increments count and calls flush when count reaches 30. flush moves a copy
 * of entries onto queue and, when flushState holds false, submits a TaskDispatcher to the
 * instance's task handler.
 */
package app.logger;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import app.dispatch.TaskDispatcher;

import app.config2.SdkInstance;

import kotlin.jvm.internal.Intrinsics;

import state.StateHolder;

public final class LogBuffer {

    /**
     * Number of entries added since the last flush. Only LogTask increments it, and flush resets
     * it to 0.
     */
    public int count;
    public final Context context;
    public final SdkInstance sdkInstance;
    public final List entries;
    public final Object lock;
    public final ExecutorService executor;
    public final LinkedBlockingQueue queue;
    public final StateHolder flushState;

    public LogBuffer(Context context, SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.context = context;
        this.sdkInstance = sdkInstance;
        this.entries = Collections.synchronizedList(new ArrayList());
        this.lock = new Object();
        // One worker thread, so LogTasks for this buffer run one at a time in the order they were
        // submitted.
        this.executor = Executors.newSingleThreadExecutor();
        this.queue = new LinkedBlockingQueue();
        this.flushState = new StateHolder(Boolean.FALSE, 13);
    }

    public final void flush() {
        try {
            List cloned;
            // The list is copied before it is cleared, so each entry is queued in exactly one
            // batch and the list starts empty for new entries. LogTask calls this method while
            // holding lock.
            ArrayList batch = new ArrayList(cloned = this.entries);
            this.count = 0;
            cloned.clear();
            // put does not block here because the queue was created without a capacity bound.
            this.queue.put(batch);
            if (!(Boolean) flushState.value) {
                try {
                    TaskDispatcher task = new TaskDispatcher(this, 8);
                    sdkInstance.taskHandler.submitRunnable(task);
                } catch (Throwable e) {
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
