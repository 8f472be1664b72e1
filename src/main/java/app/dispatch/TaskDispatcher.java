/*
 * Runs one of nineteen small jobs against a single target object, chosen by an integer strategy
 * fixed at construction. run() switches on the strategy and calls the matching private method,
 * which casts target to the type that job needs and acts on it. The jobs include persisting a
 * queue to preferences, sending stored crash reports in batches, flushing buffered log batches,
 * re-evaluating in-app campaigns against current contexts, draining a task queue and cleaning up
 * collected WebView instances. Several jobs catch every Throwable and report it through
 * LogDispatcher, while the rest let exceptions escape to whoever runs this Runnable.
 */
package app.dispatch;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import de.CardSyncer;
import io.flutter.plugin.common.BinaryMessenger;
import webview.WebViewReplyCallback;
import app.config2.SdkInstance;
import app.core.logs.MainThreadLogMessage;
import app.core.messages.FixedLogMessage;
import app.crash.DortaTecHandler;
import app.crash.SyncLogMessage;
import report.CrashEntry;
import app.display.MapBuilder;
import startup.FlutterLoaderConfig;
import app.events.CoreSdkStatus;
import app.events.DeviceAddressTask;
import app.events.TaskLogMessage;
import functions.MessageSupplier;
import app.listener.Listener;
import app.logger.LogBuffer;
import app.logger.LogDispatcher;
import app.logger.LogContext;
import app.map.cluster.ClusterScheduler;
import app.reply.PendingReply;
import app.report.CrashPayload;
import app.report.ReportEvent;
import app.session.SyncQueue;
import app.state.SharedState;
import app.storage.CrashRepository;
import app.sync.util.TaskCallable;
import app.tasks.QueuedTask;
import app.tasks3.MoEventRecorder;
import kotlin.collections.CollectionsKt;
import app.webview.FinalizationListener;
import app.webview.InstanceManager;
import app.webview.InstanceManagerApi;
import app.webview.RemovalCallback;
import app.worker.TaskQueue;
import inapp.CampaignCache;
import inapp.ContextHolder;
import inapp.ControllerLogMessage;
import inapp.InAppController;
import inapp.InAppStorage;
import inapp.LogMessageSupplier;
import actions.ActionType;
import inapp.data.CampaignLoader;
import inapp.data.CampaignRepository;
import inapp.event.ActionEvent;
import inapp.model.CampaignEntity;
import inapp.payload.CampaignPayload;
import inapp.widget.ActionHandler;

import io.flutter.embedding.engine.FlutterJNI;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * TaskDispatcher - runs one of several small tasks on a target object,
 * chosen by the strategy id.
 *
 */
public final class TaskDispatcher implements Runnable {

    /**
     * Execution mode selector (strategy id).
     */
    public final int strategy;

    /**
     * The dispatch target payload.
     */
    public final Object target;


    /**
     * Constructs a TaskDispatcher.
     *
     * @param target   The execution target.
     * @param strategy Dispatch strategy identifier.
     */
    /**
     * The SDK's shared executor for short background work.
     */
    public static Executor executor() {
        return sdk.SdkUtils.executor;
    }

    /**
     * Both fields are final and set only here, so a dispatcher never changes after construction.
     * The pair must agree: each strategy casts target to its own type, so a mismatch throws
     * ClassCastException when run() executes, not here.
     */
    public TaskDispatcher(Object target, int strategy) {
        this.strategy = strategy;
        this.target = target;
    }


    /**
     * Executes the selected dispatch strategy.
     */
    @Override
    public final void run() {
        // Ids 0 to 17 map one to one onto execute0 to execute17. Any other value, negative ones
        // included, runs execute18, so the WebView cleanup also handles unknown ids.
        switch (strategy) {
            case 0:
                execute0();
                break;

            case 1:
                execute1();
                break;

            case 2:
                execute2();
                break;

            case 3:
                execute3();
                break;

            case 4:
                execute4();
                break;

            case 5:
                execute5();
                break;

            case 6:
                execute6();
                break;

            case 7:
                execute7();
                break;

            case 8:
                execute8();
                break;

            case 9:
                execute9();
                break;

            case 10:
                execute10();
                break;

            case 11:
                execute11();
                break;

            case 12:
                execute12();
                break;

            case 13:
                execute13();
                break;

            case 14:
                execute14();
                break;

            case 15:
                execute15();
                break;

            case 16:
                execute16();
                break;

            case 17:
                execute17();
                break;

            default:
                execute18();
                break;
        }
    }


    /**
     * Strategy: SyncQueue persistence. Joins the queued items, each followed
     * by the separator, and stores them under the queue name.
     */
    private void execute0() {
        SyncQueue queue = (SyncQueue) target;

        // The lock is the items deque itself, so code that also synchronizes on it cannot change
        // the deque during this loop. The commit happens inside the lock, so the stored string
        // matches a single snapshot.
        synchronized ((ArrayDeque) queue.items) {
            SharedPreferences.Editor editor = ((SharedPreferences) queue.source).edit();
            String key = (String) queue.label;
            // Every item is followed by the separator, the last one included. For example, items
            // "a" and "b" with separator "," store "a,b,", and an empty deque stores an empty
            // string.
            StringBuilder builder = new StringBuilder();
            for (String item : (ArrayDeque<String>) queue.items) {
                builder.append(item);
                builder.append((String) queue.detail);
            }
            // commit() writes synchronously on the thread running this task, and its boolean
            // result is ignored.
            editor.putString(key, builder.toString()).commit();
        }
    }


    /**
     * Strategy: FirebaseMessaging timeout fallback.
     */
    private void execute1() {
        ServiceBindRequest request = (ServiceBindRequest) target;

        String action = request.intent.getAction();

        Log.w("FirebaseMessaging",
                "Service took too long to process intent: " + action + " finishing.");

        // The pending result is completed with null, so whatever waits on it is released after
        // this warning instead of waiting longer.
        request.result.trySetResult(null);
    }


    /**
     * Strategy: sends message 1 to the handler.
     */
    private void execute2() {
        Handler scheduler = (ClusterScheduler) target;
        int state = ClusterScheduler.MSG_UPDATE;

        // sendEmptyMessage only enqueues a message with what set to 1 on the handler's looper. Its
        // effect happens later, on that looper's thread, not inside run().
        scheduler.sendEmptyMessage(1);
    }


    /**
     * Strategy: notifies the listener with a null result.
     */
    private void execute3() {
        Listener listener = (Listener) target;

        SharedState state = MoEventRecorder.state;
        // The listener is called synchronously with a null result, so its onResult must accept
        // null.
        listener.onResult(null);
    }


    /**
     * Strategy: CardSyncer queued sync invocation.
     */
    private void execute4() {
        CardSyncer syncer = (CardSyncer) target;

        // This runs on the current thread, and any exception propagates out of run().
        syncer.syncDeletedCards();
    }


    /**
     * Strategy: task check with failure logging.
     */
    private void execute5() {
        DeviceAddressTask task = (DeviceAddressTask) target;

        try {
            task.getClass();

        } catch (Throwable t) {
            // Across this class, level 1 calls always carry the throwable and level 0 calls never
            // do. Here the failure is logged and swallowed.
            LogDispatcher.log(
                    task.sdkInstance.logger,
                    1,
                    t,
                    null,
                    new TaskLogMessage(task, 2),
                    4
            );
        }
    }


    /**
     * Strategy: Failure propagation (intentional trampoline).
     */
    private void execute6() {
        // rethrow never returns normally. The throw in front of the call lets the compiler treat
        // this method as ending here. A null target ends in a NullPointerException instead.
        throw rethrow((Throwable) target);
    }


    /**
     * Strategy: Crash report dispatch. Sends stored crashes in batches
     * until none are left or a batch fails.
     */
    private void execute7() {
        DortaTecHandler handler = (DortaTecHandler) target;
        LinkedHashMap instances = DortaTecHandler.instances;

        try {
            LogDispatcher.log(handler.sdkInstance.logger, 0, null, null, new SyncLogMessage(handler, 2), 7);
            // Concurrent runs for the same handler take turns here, so one cannot read crashes
            // that another is in the middle of sending and removing.
            synchronized (handler) {
                SdkInstance sdkInstance = handler.sdkInstance;
                // When crash tracking is off, the job logs message 3, sends nothing and keeps the
                // stored crashes.
                if (sdkInstance.config.crashTracking.enabled) {
                    LinkedHashMap caches = CoreSdkStatus.caches;
                    CrashRepository repository = new CrashRepository(handler.context, sdkInstance);
                    // Each pass reads the pending crashes afresh. A successful send removes them
                    // and loops again, an empty list logs message 4 and stops, and a failed send
                    // logs message 5 and stops, leaving the crashes for a later run.
                    while (true) {
                        List pending = repository.getPendingCrashes();
                        LogDispatcher logger;
                        SyncLogMessage message;
                        if (pending.isEmpty()) {
                            logger = handler.sdkInstance.logger;
                            message = new SyncLogMessage(handler, 4);
                        } else {
                            // For a Collection this returns its size and falls back to 10
                            // otherwise. Since pending is a List, three crashes give a capacity of
                            // 3.
                            int capacity = CollectionsKt.collectionSizeOrDefault(pending, 10);
                            ArrayList events = new ArrayList<>(capacity);
                            for (CrashEntry record : (List<CrashEntry>) pending) {
                                // The event timestamp is the send time, taken per record. The
                                // crash time travels separately in the entries, alongside the
                                // record id.
                                String timestamp = String.valueOf(System.currentTimeMillis());
                                List entries = DortaTecHandler.buildEntries(String.valueOf(record.id), String.valueOf(record.crashTime));
                                String crashMessage = record.stackTrace;
                                CrashPayload payload = new CrashPayload("", crashMessage, entries);
                                events.add(new ReportEvent("crash", timestamp, payload));
                            }
                            // Records and their files are removed only after sendBatch returns
                            // true, so a failed send keeps every crash stored.
                            if (repository.sendBatch(events)) {
                                repository.removeCrashes(pending);
                                repository.clearCrashFiles(pending);
                                continue;
                            }
                            logger = handler.sdkInstance.logger;
                            message = new SyncLogMessage(handler, 5);
                        }
                        LogDispatcher.log(logger, 0, null, null, message, 7);
                        break;
                    }
                } else {
                    LogDispatcher.log(sdkInstance.logger, 0, null, null, new SyncLogMessage(handler, 3), 7);
                }
            }
        } catch (Throwable t) {
            // Any throwable, repository errors included, is logged as message 6 and swallowed.
            // Leaving the synchronized block by exception still releases the lock.
            LogDispatcher.log(handler.sdkInstance.logger, 1, t, null, new SyncLogMessage(handler, 6), 4);
        }
    }


    /**
     * Strategy: LogBuffer flush. Any failure ends the flush early.
     */
    private void execute8() {
        LogBuffer buffer = (LogBuffer) target;

        try {
            // The true flag marks a flush in progress for as long as the loop below runs. This
            // first try guards only the flag write itself.
            buffer.flushState.set(Boolean.TRUE);
        } catch (Throwable t) {
            buffer.flushState.set(Boolean.FALSE);
            return;
        }

        try {
            LinkedBlockingQueue queue = buffer.queue;
            // Each poll takes one whole batch. The null check covers another consumer emptying the
            // queue between isEmpty and poll.
            while (!queue.isEmpty()) {
                List batch = (List) queue.poll();
                if (batch == null) break;

                LinkedHashMap caches = CoreSdkStatus.caches;
                // The result of sendBatch is ignored, so a batch the repository rejects is not put
                // back on the queue.
                new CrashRepository(buffer.context, buffer.sdkInstance)
                        .sendBatch(batch);
            }

        } catch (Throwable t) {
            // the batch is dropped and flushing stops
        }

        // The reset runs both after a normal end and after a caught failure, because the catch
        // above does not return.
        buffer.flushState.set(Boolean.FALSE);
    }


    /**
     * Strategy: logged invocation of the supplier, with failure logging.
     */
    private void execute9() {
        MessageSupplier supplier = (MessageSupplier) target;

        try {
            LogContext companion = LogDispatcher.registry;
            // The progress message is logged before the supplier runs. If logging itself throws,
            // the supplier is skipped and the catch logs instead.
            LogContext.print(
                    0,
                    null,
                    null,
                    new MainThreadLogMessage(1, supplier),
                    7
            );

            // The supplier runs on whatever thread executes this task.
            supplier.invoke();
        } catch (Throwable t) {
            LogContext companion = LogDispatcher.registry;
            LogContext.print(1, t, null, new FixedLogMessage(24), 4);
        }
    }


    /**
     * Strategy: InApp context evaluation.
     */
    private void execute10() {
        InAppController controller = (InAppController) target;

        try {
            LogDispatcher.log(controller.sdkInstance.logger, 0, null, null, new ControllerLogMessage(controller, 16), 7);

            ContextHolder holder = ContextHolder.INSTANCE;
            // Both null checks return after the same message 17, without loading or evaluating any
            // campaign.
            Context ctx = ContextHolder.getAppContext();
            SdkInstance sdkInstance = controller.sdkInstance;
            if (ctx == null) {
                LogDispatcher.log(sdkInstance.logger, 0, null, null, new ControllerLogMessage(controller, 17), 7);
                return;
            }

            Context appCtx = ctx.getApplicationContext();
            if (appCtx == null) {
                LogDispatcher.log(sdkInstance.logger, 0, null, null, new ControllerLogMessage(controller, 17), 7);
                return;
            }

            // Campaigns are keyed by id, and each key is looked up in the repository. Keys without
            // a stored entity are skipped.
            LinkedHashMap campaigns =
                    CampaignLoader.loadCampaigns(sdkInstance);

            CampaignRepository repository =
                    CampaignCache.getRepository(appCtx, sdkInstance);

            ArrayList entities = new ArrayList<>();
            for (Map.Entry entry : (Set<Map.Entry>) campaigns.entrySet()) {
                CampaignEntity entity = repository.getCampaignEntity((String) entry.getKey());
                if (entity != null) entities.add(entity);
            }

            // only campaigns that declare contexts are evaluated
            ArrayList filtered = new ArrayList<>();
            for (Object o : entities) {
                Collection contexts = ((CampaignEntity) o).meta.rules.filter.contexts;

                if (contexts != null && !contexts.isEmpty()) filtered.add(o);
            }

            for (CampaignEntity entity : (ArrayList<CampaignEntity>) filtered) {

                LogDispatcher.log(
                        sdkInstance.logger,
                        0,
                        null,
                        null,
                        new LogMessageSupplier(2, controller, entity),
                        7
                );

                // The campaign's contexts are compared with the contexts the cache currently
                // holds.
                boolean matched =
                        InAppStorage.hasMatchingContext(
                                sdkInstance,
                                CampaignCache.getCache(sdkInstance).currentContexts,
                                entity.meta.rules.filter.contexts
                        );

                // A campaign is considered for removal only when hasMatchingContext returns false.
                if (!matched) {
                    // The payload is looked up by the entity's campaign id in the loaded map. If
                    // no payload is found, nothing is logged or removed.
                    CampaignPayload campaign =
                            (CampaignPayload) campaigns.get(entity.meta.campaignId);

                    if (campaign != null) {

                        LogDispatcher.log(
                                sdkInstance.logger,
                                0,
                                null,
                                null,
                                new LogMessageSupplier(3, controller, campaign),
                                7
                        );

                        // One still on screen is taken off with the trigger "context_change".
                        if (controller.inAppHelper.isEligible(appCtx, null, campaign)) {
                            MapBuilder.showCampaign(appCtx, sdkInstance, campaign, "context_change");
                        }
                    }
                }
            }

        } catch (Throwable t) {
            LogDispatcher.log(
                    controller.sdkInstance.logger,
                    1,
                    t,
                    null,
                    new ControllerLogMessage(controller, 18),
                    4
            );
        }
    }


    /**
     * Strategy: dismiss action callback.
     */
    private void execute11() {
        ActionHandler handler = (ActionHandler) target;

        ActionType type = ActionType.DISMISS;
        // The handler receives a DISMISS event synchronously on the current thread.
        handler.onAction(new ActionEvent(type));
    }


    /**
     * Strategy: UI dialog show.
     */
    private void execute12() {
        AlertDialog.Builder builder =
                (AlertDialog.Builder) target;

        // Android dialogs must be shown from the UI thread, so this strategy has to run there.
        builder.create().show();
    }

    /**
     * Strategy: task queue drain.
     */
    private void execute13() {
        TaskQueue queue =
                (TaskQueue) target;

        // The drain stops once the list is empty or activeTask becomes non-null. For example, with
        // three tasks where the second sets activeTask, the first two run and are removed, and the
        // third waits.
        while (!queue.pendingTasks.isEmpty() && queue.activeTask == null) {

            QueuedTask task =
                    (QueuedTask) queue.pendingTasks.get(0);

            task.runnable.run();
            // A task is removed only after it returns. One that throws stays at the head, and the
            // exception leaves run().
            queue.pendingTasks.remove(0);
        }
    }

    /**
     * Strategy: success reply dispatch.
     */
    private void execute14() {
        PendingReply reply =
                (PendingReply) target;

        // The source value is read when this task runs, not when the reply was created, and is
        // passed to success on the current thread.
        reply.result.success(reply.source.getValue());
    }


    /**
     * Strategy: font prefetch.
     */
    private void execute15() {
        TaskCallable task =
                (TaskCallable) target;

        // The first element of the pair holds the loader config, whose FlutterJNI handle does the
        // prefetch on this thread.
        FlutterLoaderConfig handle =
                (FlutterLoaderConfig) task.getFirst();

        ((FlutterJNI) handle.flutterJNI)
                .prefetchDefaultFontManager();
    }


    /**
     * Strategy: no-op binding.
     */
    private void execute16() {
        io.flutter.embedding.engine.renderer.h_2 h =
                (io.flutter.embedding.engine.renderer.h_2) target;

        h.getClass();
    }


    /**
     * Strategy: platform view call with false.
     */
    private void execute17() {
        io.flutter.plugin.platform.q_2 q =
                (io.flutter.plugin.platform.q_2) target;

        q.g(false);
    }


    /**
     * Strategy: WebView instance cleanup. Drops instances whose weak
     * references were cleared, tells the Dart side, and reschedules itself.
     */
    private void execute18() {
        InstanceManager manager =
                (InstanceManager) target;

        // Once the manager is stopped, this returns without rescheduling, which ends the periodic
        // cleanup.
        if (manager.stopped) return;

        while (true) {

            // poll returns null immediately when no cleared reference is queued, which ends the
            // loop without blocking.
            WeakReference reference =
                    (WeakReference) manager.referenceQueue.poll();

            if (reference == null) break;

            HashMap referenceIds = manager.referenceIds;

            // A reference with no recorded id is dropped from the queue and otherwise ignored.
            Long id =
                    (Long) referenceIds.remove(reference);

            if (id != null) {

                // Both maps lose the id, so this side holds no entry for the collected instance.
                manager.weakInstances.remove(id);
                manager.strongInstances.remove(id);

                long identifier = id;
                FinalizationListener listener = manager.finalizationListener;
                RemovalCallback callback = new RemovalCallback(identifier);
                InstanceManagerApi api = listener.api;
                PigeonMessageChannel.Codec codec = (PigeonMessageChannel.Codec) InstanceManagerApi.codec.getValue();
                BinaryMessenger messenger = api.messenger;
                // The Dart side is told to drop its strong reference by a channel message carrying
                // a one-element list with the id. The reply goes to a WebViewReplyCallback
                // wrapping the removal callback.
                new PigeonMessageChannel(messenger,
                        "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
                        codec, null)
                        .send(kotlin.collections.CollectionsKt.listOf(identifier),
                                new WebViewReplyCallback(callback,
                                        "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
                                        0));
            }
        }

        // The cleanup task is posted again after cleanupInterval milliseconds, so the scan repeats
        // until the manager is stopped.
        manager.handler.postDelayed(
                manager.cleanupTask,
                manager.cleanupInterval
        );
    }


    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure removes this cast at runtime, and the caller infers T as
        // RuntimeException. A checked exception therefore leaves run() unwrapped and undeclared.
        throw (T) thrown;
    }

}
