/*
 * Coordinates card work for one SdkInstance: clearing and resetting stored cards, listing active
 * cards, syncing, app-open housekeeping and delivery tracking. Most operations fetch the
 * instance's CardSyncer and CardSyncState from SdkInstanceRegistry, so every controller and task
 * for the same instance id acts on the same objects. Sync requests go through the owned SyncQueue,
 * whose flag and items list track a running sync and queued immediate requests. Failures in the
 * clear, reset, list and app-open paths are caught and logged rather than thrown to the caller.
 */
package app.session;

import android.content.Context;

import kotlin.collections.EmptyList;

import app.engage.CoreHelper;

import events.ContextTask;

import execution.ExecutionType;

import userstate.SessionData;

import kotlin.Pair;

import listeners.Listener;

import app.logger.LogDispatcher;

import app.config2.SdkInstance;

import engage.observers.AppStateObserver;
import engage.observers.UserStateObserver;

import de.CardControllerMessage;
import de.CardParser;
import de.CardSyncState;
import de.CardSyncer;

import runners.ParamsTask;

import taskmanager.Job;

import app.tasks.DeferredTask;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class CardController {
    public AppStateObserver cardEventHandler;
    public UserStateObserver inboxHandler;
    public final SdkInstance sdkInstance;
    /**
     * Prefix for this controller's log messages, read by ControllerLogSupplier.
     */
    public final String tag;
    /**
     * Built once per controller, so concurrent syncCards calls on the same controller share its
     * flag and pending list.
     */
    public final SyncQueue syncManager;

    public CardController(SdkInstance sdkInstance2) {
        Intrinsics.checkNotNullParameter(sdkInstance2, "sdkInstance");
        this.sdkInstance = sdkInstance2;
        this.tag = "CardsCore_3.1.0_CardController";
        this.syncManager = new SyncQueue(this.sdkInstance);
    }

    public final void clearData$app_release(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A de.CardController built with the same SdkInstance supplies the log messages, and its
        // instance is the one used below.
        de.CardController handler = new de.CardController(this.sdkInstance, 0);
        SdkInstance sdkInstance2 = handler.sdkInstance;
        try {
            LogDispatcher.dispatch(sdkInstance2.logger, 0, null, null, new CardControllerMessage(handler, 2), 7);
            SdkInstanceRegistry.getHandler(context, sdkInstance2).clearData();
            CardSyncState storage = SdkInstanceRegistry.getStorage(sdkInstance2);
            // The in-memory id sets are emptied after the stored data is cleared, so no ids of
            // cleared cards remain in the shared state.
            storage.cardIds.clear();
            storage.deletedIds.clear();
            storage.statsIds.clear();
        } catch (Throwable th) {
            LogDispatcher.dispatch(sdkInstance2.logger, 1, th, null, new CardControllerMessage(handler, 3), 4);
        }
    }

    /**
     * Returns the cards whose meta passes CoreHelper.filterCards at the current time, converted to
     * templates; any failure yields an empty list instead.
     */
    public final List getAllActiveCards(Context context) {
        SdkInstance sdkInstance2 = this.sdkInstance;
        try {
            CardParser cardParser = new CardParser(sdkInstance2.logger, 0);
            CardSyncer syncer = SdkInstanceRegistry.getHandler(context, sdkInstance2);
            SdkInstance syncerInstance = syncer.sdkInstance;
            CardParser syncerParser = new CardParser(syncerInstance.logger, 0);
            CoreHelper helper = new CoreHelper(syncerInstance.logger);
            // Stored cards become meta objects, are filtered against System.currentTimeMillis(),
            // and are then turned into templates by the first parser.
            ArrayList list = syncerParser.cardMetaFromCardModel(syncer.getAllCards());
            return cardParser.cardTemplateFromMeta(helper.filterCards(System.currentTimeMillis(), list));
        } catch (Throwable th) {
            LogDispatcher.dispatch(sdkInstance2.logger, 1, th, null, new ControllerLogSupplier(this, 3), 4);
            return EmptyList.INSTANCE;
        }
    }

    public final void resetCardsData$app_release(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        de.CardController handler = new de.CardController(this.sdkInstance, 0);
        SdkInstance sdkInstance2 = handler.sdkInstance;
        try {
            LogDispatcher.dispatch(sdkInstance2.logger, 0, null, null, new CardControllerMessage(handler, 7), 7);
            CardSyncer syncer = SdkInstanceRegistry.getHandler(context, sdkInstance2);
            // The deleted-card and stats syncs run before clearData(), so they still operate on
            // the stored data.
            syncer.syncDeletedCards();
            syncer.syncStats();
            syncer.clearData();
            CardSyncState storage = SdkInstanceRegistry.getStorage(sdkInstance2);
            storage.cardIds.clear();
            storage.deletedIds.clear();
            storage.statsIds.clear();
        } catch (Throwable th) {
            LogDispatcher.dispatch(sdkInstance2.logger, 1, th, null, new CardControllerMessage(handler, 8), 4);
        }
    }

    /**
     * Routes a sync request by type. An IMMEDIATE request with session data either joins the
     * pending list, when a sync is already flagged as running, or starts one. Any other request
     * sets the flag and schedules a DeferredTask. The listener is held through a WeakReference, so
     * a queued request does not keep it reachable.
     */
    public final void syncCards$app_release(Context context, ExecutionType executionType, Listener listener, SessionData sessionData) {
        Intrinsics.checkNotNullParameter(context, "context");
        LogDispatcher.dispatch(this.sdkInstance.logger, 0, null, null, new com.moe.pushlibrary.activities.DeferredLogMessagePair(1, this, executionType), 7);
        SyncQueue queue = this.syncManager;
        WeakReference reference = new WeakReference<>(listener);
        LogDispatcher.dispatch(((SdkInstance) queue.source).logger, 0, null, null, new SyncRequestLogSupplier(queue, executionType, sessionData, 0), 7);
        // Locking on the SyncQueue class makes checking and setting queue.flag atomic across all
        // controllers, so two callers cannot both start an immediate sync.
        synchronized (SyncQueue.class) {
            if (executionType == ExecutionType.IMMEDIATE && sessionData != null) {
                if (queue.flag) {
                    // an immediate sync is already running; it picks this request up when it finishes
                    LogDispatcher.dispatch(((SdkInstance) queue.source).logger, 4, null, null, new SyncLogSupplier(queue, 0), 6);
                    ((List) queue.items).add(new Pair(sessionData, reference));
                    LogDispatcher.dispatch(((SdkInstance) queue.source).logger, 4, null, null, new SyncLogSupplier(queue, 1), 6);
                } else {
                    // When the session's identity has changed, an extra ContextTask job is queued
                    // ahead of the normal sync job.
                    if (queue.hasIdentityChanged(sessionData)) {
                        LogDispatcher.dispatch(((SdkInstance) queue.source).logger, 4, null, null, new com.moe.pushlibrary.activities.DeferredLogMessagePair(2, queue, executionType), 6);
                        ((SdkInstance) queue.source).taskHandler.execute(new Job("CARDS_SYNC_TASK", true, new ContextTask(queue, context, executionType, 25)));
                    }
                    LogDispatcher.dispatch(((SdkInstance) queue.source).logger, 4, null, null, new SyncLogSupplier(queue, 2), 6);
                    // The flag is set before the job is submitted, so a request arriving in the
                    // meantime is queued instead of starting a second sync.
                    queue.flag = true;
                    ((SdkInstance) queue.source).taskHandler.execute(new Job("CARDS_SYNC_TASK", true, new ParamsTask(queue, context, executionType, reference, sessionData, 3)));
                }
            } else {
                // Non-immediate requests, and immediate ones without session data, also set the
                // flag, so an immediate request arriving afterwards goes to the pending list.
                queue.flag = true;
                ((SdkInstance) queue.source).taskHandler.execute(new Job("CARDS_SYNC_TASK", true, new DeferredTask(queue, context, executionType, reference, 9)));
            }
        }
    }

    public final void onAppOpen$app_release(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        de.CardController handler = new de.CardController(this.sdkInstance, 0);
        SdkInstance sdkInstance2 = handler.sdkInstance;
        try {
            LogDispatcher.dispatch(sdkInstance2.logger, 0, null, null, new CardControllerMessage(handler, 0), 7);
            CardSyncer syncer = SdkInstanceRegistry.getHandler(context, sdkInstance2);
            // Only the deleted-card and stats syncs run on app open; no card fetch happens here.
            syncer.syncDeletedCards();
            syncer.syncStats();
        } catch (Throwable th) {
            LogDispatcher.dispatch(sdkInstance2.logger, 1, th, null, new CardControllerMessage(handler, 1), 4);
        }
    }

    public final void deliverCards$app_release(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Delivery is submitted as a CARD_DELIVERY_TASK job that runs CardDeliveryTask with
        // selector 0.
        this.sdkInstance.taskHandler.submit(new Job("CARD_DELIVERY_TASK", true, new CardDeliveryTask(this, context, 0)));
    }
}
