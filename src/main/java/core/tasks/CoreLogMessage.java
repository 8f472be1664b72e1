/*
 * Maps an integer code to a fixed log message for data-utility, event-utility and report-sync
 * logging; the code is set at construction, so every call to invoke returns the same text. Many of
 * the messages end in a colon and a space and hold no detail of their own. From code 8 upward each
 * branch first reads ReportsManager.scheduler, which makes the JVM initialize ReportsManager if it
 * has not been initialized yet, so asking for these messages can run that class's static setup.
 */
package core.tasks;

import functions.MessageSupplier;

import java.util.concurrent.ScheduledExecutorService;

import reports.ReportsManager;

public final class CoreLogMessage implements MessageSupplier {
    /**
     * Selects the message; codes 0 to 28 have their own case, and any other value, negatives
     * included, returns the default shut-down text.
     */
    public final int type;

    public CoreLogMessage(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        // Several codes share a text: 1 to 4 give the same getDeviceId prefix, 10, 12 and 13 the
        // same sync-completed line, 23 and 24 the same onAppClose prefix, and 26 and 27 the same
        // schedulePeriodicFlushIfRequired prefix, so the log alone cannot tell those codes apart.
        switch (this.type) {
            case 0:
                // Code 0 is the only message here that gives a reason for skipping a write: a user
                // deletion in progress.
                return "Core_DataUtils writeDataPointToStorage(): User Deletion is in progress, Cannot Write Data Point To Storage";
            case 1:
            case 2:
            case 3:
            case 4:
                return "Core_DataUtils getDeviceId() : ";
            case 5:
                return "getActivities() : ";
            case 6:
                return "Core_EventUtil getDataPointJson(): ";
            case 7:
                return "Core_EventUtil transformEventAttributesForEvaluationPackage() : ";
            case 8:
                {
                    // Reading this static field triggers class initialization of ReportsManager on
                    // first use; the same read opens each case below.
                    ScheduledExecutorService scheduler = ReportsManager.scheduler;
                    return "Core_ReportsManager backgroundSync() : app is in foreground, background sync execution not required";
                }
            case 9:
                {
                    ScheduledExecutorService scheduler = ReportsManager.scheduler;
                    return "Core_ReportsManager backgroundSync() : Initiating background for all instances";
                }
            case 10:
                {
                    ScheduledExecutorService scheduler = ReportsManager.scheduler;
                    return "Core_ReportsManager backgroundSync() : Background Sync Job Completed";
                }
            case 11:
                {
                    ScheduledExecutorService scheduler = ReportsManager.scheduler;
                    // Code 11 is the bare backgroundSync prefix, unlike 8, 9 and 10, which each
                    // carry a full sentence.
                    return "Core_ReportsManager backgroundSync() : ";
                }
            case 12:
                {
                    ScheduledExecutorService scheduler = ReportsManager.scheduler;
                    return "Core_ReportsManager backgroundSync() : Background Sync Job Completed";
                }
            case 13:
                {
                    ScheduledExecutorService scheduler = ReportsManager.scheduler;
                    return "Core_ReportsManager backgroundSync() : Background Sync Job Completed";
                }
            case 14:
                {
                    ScheduledExecutorService scheduler = ReportsManager.scheduler;
                    // Codes 14 and 15 give the two retry outcomes: a retry may be scheduled, or
                    // the retry count is used up.
                    return "Core_ReportsManager scheduleRetry() : Will schedule retry if required.";
                }
            case 15:
                {
                    ScheduledExecutorService scheduler = ReportsManager.scheduler;
                    return "Core_ReportsManager scheduleRetry() : will not schedule retry, count exhausted.";
                }
            case 16:
                {
                    ScheduledExecutorService scheduler = ReportsManager.scheduler;
                    return "Core_ReportsManager syncDataForAllInstances() : ";
                }
            case 17:
                {
                    ScheduledExecutorService scheduler = ReportsManager.scheduler;
                    // Code 17 is the foreground refusal for syncing all instances, the counterpart
                    // of code 8 for background sync.
                    return "Core_ReportsManager syncDataForAllInstances() : App in foreground, will not proceed.";
                }
            case 18:
                {
                    ScheduledExecutorService scheduler = ReportsManager.scheduler;
                    return "Core_ReportsManager batchAndSyncDataAsync() : ";
                }
            case 19:
                {
                    ScheduledExecutorService scheduler = ReportsManager.scheduler;
                    return "Core_ReportsManager batchData() : ";
                }
            case 20:
                {
                    ScheduledExecutorService scheduler = ReportsManager.scheduler;
                    return "Core_ReportsManager syncData() : ";
                }
            case 21:
                {
                    ScheduledExecutorService scheduler = ReportsManager.scheduler;
                    return "Core_ReportsManager syncDataAsync() : ";
                }
            case 22:
                {
                    ScheduledExecutorService scheduler = ReportsManager.scheduler;
                    return "Core_ReportsManager batchAndSyncData() : ";
                }
            case 23:
                {
                    ScheduledExecutorService scheduler = ReportsManager.scheduler;
                    return "Core_ReportsManager onAppClose() : ";
                }
            case 24:
                {
                    ScheduledExecutorService scheduler = ReportsManager.scheduler;
                    return "Core_ReportsManager onAppClose() : ";
                }
            case 25:
                {
                    ScheduledExecutorService scheduler = ReportsManager.scheduler;
                    return "Core_ReportsManager onAppOpen() : ";
                }
            case 26:
                {
                    ScheduledExecutorService scheduler = ReportsManager.scheduler;
                    return "Core_ReportsManager schedulePeriodicFlushIfRequired() : ";
                }
            case 27:
                {
                    ScheduledExecutorService scheduler = ReportsManager.scheduler;
                    return "Core_ReportsManager schedulePeriodicFlushIfRequired() : ";
                }
            case 28:
                {
                    ScheduledExecutorService scheduler = ReportsManager.scheduler;
                    return "Core_ReportsManager shutDownPeriodicFlush() : ";
                }
            default:
                {
                    ScheduledExecutorService scheduler = ReportsManager.scheduler;
                    // Reached by code 29 and by any value outside 0 to 28.
                    return "Core_ReportsManager shutDownPeriodicFlush() : Shutting down scheduler.";
                }
        }
    }
}
