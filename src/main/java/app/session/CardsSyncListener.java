/*
 * A singleton SyncListener whose clearState runs card housekeeping for every registered
 * SdkInstance. For each instance it looks up the CardController and CardSyncer from
 * SdkInstanceRegistry. If the module is enabled, it queues a deleted-cards sync job and a stats
 * job, CardDeliveryTask with selector 1, which checks the stats interval. A failure for one
 * instance is logged and the loop moves on to the next.
 */
package app.session;

import android.content.Context;

import java.util.Collection;

import app.dispatch.TaskDispatcher;

import app.events.CoreSdkStatus;

import app.logger.LogContext;
import app.logger.LogDispatcher;

import app.codec.CodewordEncoder;

import cards3.LogMessageSupplier;

import de.CardSyncer;

import listeners.SyncListener;

import taskmanager.Job;
import taskmanager.TaskHandler;

import app.config2.SdkInstance;

public final class CardsSyncListener implements SyncListener {
    public static final CardsSyncListener instance = new CardsSyncListener();
    public static final Object lock = new Object();

    @Override
    public final void clearState(Context context) {
        LogContext companion = LogDispatcher.registry;
        CodewordEncoder.print(0, null, null, new LogMessageSupplier(4), 7);
        for (SdkInstance sdkInstance : (Collection<SdkInstance>) CoreSdkStatus.getAllInstances().values()) {
            CardController controller = SdkInstanceRegistry.getController(sdkInstance);
            SdkInstance sdkInstance2 = controller.sdkInstance;
            try {
                CardSyncer handler = SdkInstanceRegistry.getHandler(context, sdkInstance2);
                TaskHandler taskHandler = sdkInstance2.taskHandler;
                try {
                    boolean c = handler.isModuleEnabled();
                    // When the module is disabled, only a log line is written and no jobs are
                    // queued for that instance.
                    if (!c) {
                        LogDispatcher.dispatch(sdkInstance2.logger, 0, null, null, new ControllerLogSupplier(controller, 5), 7);
                    } else {
                        taskHandler.execute(new Job("CARDS_SYNC_DELETED_CARDS_TASK", true, new TaskDispatcher(handler, 4)));
                        taskHandler.execute(new Job("CARDS_SYNC_STATS_TASK", true, new CardDeliveryTask(controller, context, 1)));
                    }
                } catch (Throwable th) {
                    LogDispatcher.dispatch(sdkInstance2.logger, 1, th, null, new ControllerLogSupplier(controller, 6), 4);
                }
            } catch (Throwable th3) {
                LogDispatcher.dispatch(sdkInstance2.logger, 1, th3, null, new ControllerLogSupplier(controller, 6), 4);
            }
        }
    }
}
