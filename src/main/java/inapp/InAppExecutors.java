/*
 * Holds one shared scheduled executor, created at class initialization, that runs every submitted
 * task one at a time on a single thread.
 */
package inapp;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public abstract class InAppExecutors {
    public static final ScheduledExecutorService scheduler;

    static {
        ScheduledExecutorService newSingleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        scheduler = newSingleThreadScheduledExecutor;
    }
}
