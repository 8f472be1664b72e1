/*
 * Reacts to user state changes for one of two modules chosen at construction: type 0 updates
 * cards, and any other type updates in-app campaigns. Both paths log the change, then branch on
 * the ordinal of the session data's state. Ordinal 0 wipes the module's stored data, and ordinals
 * 6, 7 and 8 start an immediate card sync or in-app queue that receives the session data. The
 * in-app path also queues on ordinal 1 unless the change is forced, and treats ordinal 5 as a
 * session change that behaves differently in the foreground and the background. The cards path
 * catches and logs every failure, while on the in-app path only the ordinal 5 work sits inside a
 * try block.
 */
package engage.observers;

import android.content.Context;

import app.config2.SdkInstance;
import app.logger.LogDispatcher;
import app.logs.BackgroundSyncTask;
import app.session.CardController;
import app.session.SdkInstanceRegistry;
import kotlin.jvm.internal.Intrinsics;

import app.datamap.EventAttributes;

import core.tasks.InAppUtils;

import sdk.SdkUtils;

import logging.LogRunnable;

import execution.ExecutionType;

import inapp.CampaignCache;
import inapp.data.CampaignRepository;
import inapp.InAppController;
import inapp.InAppStorage;
import inapp.LifecycleLogMessage;
import inapp.SessionFailureLog;
import inapp.SyncStateLogMessage;
import inapp.messages.MessageSupplier;
import inapp.messages.SessionChangeMessageSupplier;
import inapp.messages.StateChangeMessageSupplier;

import inapp.test.PushLogSupplier;

import java.util.Iterator;
import java.util.List;

import userstate.SessionData;
import userstate.UserState;
import userstate.UserStateListener;

import taskmanager.Job;
import taskmanager.TaskHandler;

import models.ExecutionPolicy;

import campaign.CampaignMeta;

import testinapp.SessionChangedEvent;

import storage.Database;
import storage.SessionTask;

/* Forwards user state changes to the cards or in-app module chosen by type */
public final class UserStateObserver implements UserStateListener
{
    /**
     * Final; it picks both the tag in the constructor and the branch in onUserStateChanged.
     */
    public final int type;
    /**
     * Both arguments are checked in every branch, so a null one throws from the Kotlin runtime
     * check. The default branch, used for type 0 and any value other than 1, differs from case 1
     * only in the tag.
     */
    public UserStateObserver(Context context, SdkInstance sdkInstance, int type)
    {
        this.type = type;
        switch (this.type) {
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
                this.context = context;
                this.sdkInstance = sdkInstance;
                this.tag = "CardsCore_3.1.0_CardUserStateObserver";
                return;
            case 1:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
                this.context = context;
                this.sdkInstance = sdkInstance;
                this.tag = "InApp_9.1.1_InAppUserStateObserver";
                return;
        }

    }

    public final Context context;
    public final SdkInstance sdkInstance;
    public final String tag;

    @Override
    public final void onUserStateChanged(SessionData sessionData)
    {
        // Reading the state dereferences sessionData outside any try block, so a null argument
        // throws before any branch runs.
        UserState state = sessionData.state;
        int i = this.type;
        Context context = this.context;
        SdkInstance sdkInstance = this.sdkInstance;
        switch (i) {
            case 0:
                /* update our cards module about the user state changes */
                try {
                    LogDispatcher.dispatch(
                            sdkInstance.logger,
                            0,
                            null,
                            null,
                            new com.moe.pushlibrary.activities.DeferredLogMessagePair(5, this, sessionData),
                            7);
                    // Ordinal 0 resets the stored cards, ordinals 6, 7 and 8 sync immediately, and
                    // any other ordinal does nothing. For example, ordinal 7 reaches the sync,
                    // while ordinal 3 returns at once.
                    int ordinal = state.ordinal();
                    if (ordinal != 0) {
                        if (ordinal == 6 || ordinal == 7 || ordinal == 8) {
                            CardController controller = SdkInstanceRegistry.getController(sdkInstance);
                            // Unlike the app-open sync, this one uses ExecutionType.IMMEDIATE and
                            // passes sessionData with the sync.
                            controller.syncCards$app_release(context, ExecutionType.IMMEDIATE, SdkInstanceRegistry.getStorage(sdkInstance).config, sessionData);
                        }
                        return;
                    } else {
                        CardController controller = SdkInstanceRegistry.getController(sdkInstance);
                        controller.resetCardsData$app_release(context);
                        return;
                    }
                } catch (Throwable t) {
                    // Any failure in the cards path, including a null state, is logged with the
                    // throwable and swallowed.
                    LogDispatcher.dispatch(
                            sdkInstance.logger,
                            1,
                            t,
                            null,
                            new LogRunnable(this, 3),
                            4);
                    return;
                }
            // Outside the ordinal 5 case, nothing in this branch is wrapped in a try. Exceptions
            // from the reset, from reading isForced or from queueing therefore reach the caller.
            default:
                LogDispatcher.dispatch(
                        sdkInstance.logger,
                        0,
                        null,
                        null,
                        new StateChangeMessageSupplier(this, sessionData, 0),
                        7);
                int ordinal = state.ordinal();
                // Starts as false, so a missing isForced attribute leads to queueing.
                boolean isForced = false;
                switch (ordinal) {
                    case 0: {
                        /* reset module state */
                        InAppController controller = CampaignCache.getController(sdkInstance);
                        Intrinsics.checkNotNullParameter(context, "context");
                        SdkInstance controllerSdk = controller.sdkInstance;
                        LogDispatcher.dispatch(controllerSdk.logger, 0, null, null, new LifecycleLogMessage(controller, 11), 7);
                        // The controller first clears what is shown, cancels its campaigns and
                        // stops test sync. Only then are the repository, the database, the
                        // delivery logger and the trigger evaluator cleared or reset, in that
                        // order.
                        controller.displayManager.clear();
                        controller.cancelAllCampaigns();
                        controller.stopTestSync();
                        CampaignCache.getRepository(controllerSdk).clear(context);
                        // The database comes from the cache for the controller's SDK instance. It
                        // is cleared before the delivery logger is cleared and reset after it.
                        Database database = CampaignCache.getDatabase(
                                context, controllerSdk);
                        SdkInstance databaseSdk = database.sdkInstance;
                        LogDispatcher.dispatch(
                                databaseSdk.logger,
                                0,
                                null,
                                null,
                                new SessionTask(database, 24),
                                7);
                        database.clearAll();
                        CampaignCache.getDeliveryLogger(databaseSdk).clear(context);
                        database.reset();
                        CampaignCache.getTriggerEvaluator(context, controllerSdk).reset();
                        return;
                    }
                    case 1:
                        InAppController syncController = CampaignCache.getController(sdkInstance);
                        Intrinsics.checkNotNullParameter(context, "context");
                        SdkInstance syncSdk = syncController.sdkInstance;
                        LogDispatcher.dispatch(
                                syncSdk.logger,
                                0,
                                null,
                                null,
                                new SyncStateLogMessage(syncController, sessionData, 0),
                                7);

                        EventAttributes eventAttributes = sessionData.attributes;
                        // An absent or null isForced value keeps false, and a Boolean value is
                        // used as it is. Any other type throws a ClassCastException that this
                        // method does not catch. For example, isForced true only logs, while an
                        // empty attribute map queues in-apps immediately.
                        Object forcedValue = eventAttributes.values.get("isForced");
                        if (forcedValue != null) {
                            if (!(forcedValue instanceof Boolean)) {
                                throw new ClassCastException(
                                        "isForced".concat(" is not of type Boolean"));
                            }
                            isForced = (Boolean) forcedValue;
                        }
                        if (isForced) {
                            LogDispatcher.dispatch(syncSdk.logger, 0, null, null, new LifecycleLogMessage(syncController, 6), 7);
                        } else {
                            // Queues with no session data, unlike the path for ordinals 6 to 8
                            // below, which passes sessionData.
                            syncController.queueInApp(context, ExecutionPolicy.IMMEDIATE, null);
                        }
                        return;
                    default:
                        // Ordinals 6, 7 and 8 queue in-apps with the session data, and ordinal 5
                        // continues into the session change handling. Any other ordinal, such as
                        // 3, returns without doing anything.
                        if (ordinal != 5) {
                            if (ordinal != 6 && ordinal != 7 && ordinal != 8) {
                                return;
                            }
                            InAppController controller = CampaignCache.getController(sdkInstance);
                            Intrinsics.checkNotNullParameter(context, "context");
                            SdkInstance queueSdk = controller.sdkInstance;
                            LogDispatcher.dispatch(queueSdk.logger, 0, null, null, new LifecycleLogMessage(controller, 8), 7);
                            controller.queueInApp(context, ExecutionPolicy.IMMEDIATE, sessionData);
                            return;
                        }
                        // Holds whichever throwable either catch receives, so a single log call
                        // below can report it.
                        Throwable error;

                        try {
                            LogDispatcher logger = sdkInstance.logger;
                            TaskHandler taskHandler = sdkInstance.taskHandler;
                            // The inner try holds all the session change work and catches any
                            // throwable from it. The outer try, in practice, only wraps reading
                            // the logger and the task handler.
                            try {
                                LogDispatcher.dispatch(
                                        logger,
                                        0,
                                        null,
                                        null,
                                        new StateChangeMessageSupplier(this, sessionData, 1),
                                        7);
                                LogDispatcher.dispatch(
                                        sdkInstance.logger,
                                        0,
                                        null,
                                        null,
                                        new SessionChangeMessageSupplier(this, 0),
                                        7);
                                // In the foreground, the controller is flagged as having a changed
                                // session before anything else. An internal event carrying the
                                // current in-app state is then dispatched, and the campaigns for
                                // the new session are shown last. The background work below is
                                // skipped.
                                if (SdkUtils.isForeground) {
                                    CampaignCache.getController(sdkInstance).sessionChanged = true;
                                    LogDispatcher.dispatch(
                                            sdkInstance.logger,
                                            0,
                                            null,
                                            null,
                                            new PushLogSupplier(1),
                                            7);
                                    String eventName = "MOE_USER_SESSION_CHANGED";
                                    SessionChangedEvent sessionChangedEvent = new SessionChangedEvent(eventName, InAppStorage.getCurrentState(sdkInstance));
                                    LogDispatcher.dispatch(
                                            sdkInstance.logger,
                                            0,
                                            null,
                                            null,
                                            new MessageSupplier(sessionChangedEvent, 2),
                                            7);
                                    app.utils.SdkUtils.dispatchInternalEvent(sdkInstance, sessionChangedEvent);
                                    CampaignCache.getController(sdkInstance).showOnSessionChange(context);
                                    return;
                                }
                                // In the background, every cached campaign meta gets the status
                                // SESN_CHNG_BG before the two jobs are handed on. An empty
                                // campaign list skips the loop, but both jobs are still queued.
                                CampaignRepository repository = CampaignCache.getRepository(sdkInstance);
                                List list = CampaignCache.getMetaCache(sdkInstance).campaigns;
                                Intrinsics.checkNotNullParameter(list, "campaignMetaList");
                                LogDispatcher.dispatch(
                                        repository.sdkInstance.logger,
                                        0,
                                        null,
                                        null,
                                        new SessionFailureLog(repository, list, 1),
                                        7);
                                Iterator it = list.iterator();
                                while (it.hasNext()) {
                                    CampaignRepository.updateStatus(repository, (CampaignMeta) it.next(), "SESN_CHNG_BG");
                                }
                                // Both jobs go to the SDK instance's task handler in this order.
                                // The second job is named INAPP_UPLOAD_STATS_TASK and wraps a
                                // background sync task for this context.
                                taskHandler.execute(
                                        InAppUtils.createJob(context, sdkInstance));
                                taskHandler.execute(
                                        new Job(
                                                "INAPP_UPLOAD_STATS_TASK",
                                                true,
                                                new BackgroundSyncTask(
                                                        sdkInstance, context, 7)));
                                return;
                            } catch (Throwable e) {
                                error = e;
                            }
                        } catch (Throwable e) {
                            error = e;
                        }
                        // Reached only after one of the catches. The error is logged with its
                        // throwable, and the method returns normally.
                        LogDispatcher.dispatch(
                                sdkInstance.logger,
                                1,
                                error,
                                null,
                                new SessionChangeMessageSupplier(this, 1),
                                4);
                        return;
                }
        }
    }
}
