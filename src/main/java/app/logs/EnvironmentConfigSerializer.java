package app.logs;

import android.content.Context;

import app.config2.SdkInstance;
import app.events.CoreSdkStatus;
import app.logger.LogContext;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import sync.TriggerPoint;

/**
 * Starts the data sync of one instance or of all of them.
 */
public final class EnvironmentConfigSerializer {
    /**
     * The one thread that scheduled syncs run on.
     */
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    /**
     * Batches and sends the instance's stored data now; true when nothing is left to send.
     */
    public static boolean sync(Context context, TriggerPoint triggerPoint, SdkInstance sdkInstance) {
        return CoreSdkStatus.getInstance(sdkInstance).batchAndSyncInteractionData(context, triggerPoint);
    }

    /**
     * Runs sync on the executor, off the caller's thread.
     */
    public static void schedule(Context context, TriggerPoint triggerPoint, SdkInstance sdkInstance) {
        executor.execute(() -> sync(context, triggerPoint, sdkInstance));
    }

    /**
     * Batches the data tracked so far, so that it stays with the user it was tracked for.
     */
    public static void prepareUserData(Context context, SdkInstance sdkInstance) {
        CoreSdkStatus.getInstance(sdkInstance).batchData(context);
    }

    /**
     * Sends the instance's data after the user changed: on the executor when async, else now.
     */
    public static void notifyUserUpdate(Context context, SdkInstance sdkInstance, TriggerPoint triggerPoint, boolean async) {
        if (async) {
            schedule(context, triggerPoint, sdkInstance);
        } else {
            sync(context, triggerPoint, sdkInstance);
        }
    }

    /**
     * The data-sync worker's job: syncs every instance; true when all of them are done.
     */
    public static boolean backgroundSync(Context context, TriggerPoint triggerPoint) {
        boolean allSynced = true;
        for (SdkInstance sdkInstance : CoreSdkStatus.getAllInstances().values()) {
            allSynced &= sync(context, triggerPoint, sdkInstance);
        }
        LogContext.log(0, null, null, new BooleanLogMessage(allSynced, 0), 7);
        return allSynced;
    }
}
