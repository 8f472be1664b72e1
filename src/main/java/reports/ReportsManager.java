/*
 * Runs a periodic background sync for each SDK instance while the app is in the foreground:
 * onAppOpen schedules it and onAppClose tears it down. Each enabled instance gets its own
 * fixed-delay job on one shared single-thread scheduler, so syncs of different instances run one
 * after another. Scheduling and shutdown are synchronized on the class, and scheduling shuts the
 * old scheduler down first, so repeated opens do not stack jobs. Each entry point logs and
 * swallows Throwable, so the lifecycle calls do not throw.
 */
package reports;

import android.content.Context;

import app.config2.SdkInstance;
import app.events.CoreSdkStatus;
import app.logger.LogContext;
import app.logs.BackgroundSyncTask;
import app.logs.LogMessageProvider;
import app.logs.SyncTimeLogMessage;

import core.tasks.CoreLogMessage;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The foreground periodic flush: on app open each instance with periodic flush enabled syncs its
 * data every periodicFlushTime seconds on the scheduler; app close shuts the scheduler down.
 */
public final class ReportsManager {
    /**
     * Null while no flush is scheduled. It is created lazily, and only when at least one instance
     * has periodic flush enabled.
     */
    public static ScheduledExecutorService scheduler;

    private ReportsManager() {
    }

    public static void onAppOpen(Context context) {
        try {
            LogContext.log(0, null, null, new CoreLogMessage(25), 7);
            schedulePeriodicFlushIfRequired(context);
        } catch (Throwable t) {
            LogContext.log(1, t, null, new CoreLogMessage(25), 4);
        }
    }

    public static void onAppClose(Context context) {
        try {
            LogContext.log(0, null, null, new CoreLogMessage(23), 7);
            shutDownPeriodicFlush();
        } catch (Throwable t) {
            LogContext.log(1, t, null, new CoreLogMessage(24), 4);
        }
    }

    public static synchronized void schedulePeriodicFlushIfRequired(Context context) {
        try {
            LogContext.log(0, null, null, new CoreLogMessage(26), 7);
            // Cancels the previous open's jobs before rescheduling, so a second open replaces jobs
            // rather than adding to them.
            shutDownPeriodicFlush();
            for (SdkInstance sdkInstance : CoreSdkStatus.getAllInstances().values()) {
                if (!sdkInstance.config.additionalAttributes.isPeriodicFlushEnabled) {
                    continue;
                }
                // The value is in seconds and serves as both the first delay and the gap after
                // each run ends; for example, 60 means a sync a minute after open, then 60 s after
                // each one finishes. A value of zero or less makes scheduleWithFixedDelay throw,
                // and the outer catch logs it, which skips the remaining instances.
                long time = sdkInstance.config.additionalAttributes.periodicFlushTime;
                LogContext.log(0, null, null, new SyncTimeLogMessage(time), 7);
                if (scheduler == null) {
                    scheduler = Executors.newSingleThreadScheduledExecutor();
                }
                // The inner catch keeps one failed sync from ending the job, because a task that
                // throws is not run again by the executor.
                scheduler.scheduleWithFixedDelay(() -> {
                    try {
                        LogContext.log(0, null, null, new LogMessageProvider(0), 7);
                        new BackgroundSyncTask(context, sdkInstance, 0).run();
                    } catch (Throwable t) {
                        LogContext.log(1, t, null, new LogMessageProvider(1), 4);
                    }
                }, time, time, TimeUnit.SECONDS);
            }
        } catch (Throwable t) {
            LogContext.log(1, t, null, new CoreLogMessage(27), 4);
        }
    }

    public static synchronized void shutDownPeriodicFlush() {
        try {
            LogContext.log(0, null, null, new CoreLogMessage(28), 7);
            if (scheduler != null && !scheduler.isShutdown()) {
                LogContext.log(0, null, null, new CoreLogMessage(29), 7);
                // shutdownNow interrupts a running sync and drops pending runs. The field is then
                // cleared so the next open builds a fresh executor, since a shut-down one rejects
                // new tasks.
                scheduler.shutdownNow();
            }
            scheduler = null;
        } catch (Throwable t) {
            LogContext.log(1, t, null, new CoreLogMessage(28), 4);
        }
    }
}
