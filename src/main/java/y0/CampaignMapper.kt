/*
 * Holds three untyped arguments and an integer selector, and when run casts them to the types the
 * selected branch expects and performs one deferred job. The jobs include finishing a background
 * work run, logging a personalization assignment, loading font metadata, forwarding media-player
 * and DRM events, applying track overrides, querying purchases by reflection, completing logins,
 * and clearing or deleting SDK user data. The object keeps no state beyond its four constructor
 * values, so each instance carries exactly one job and can be handed to any executor or handler.
 * Every branch relies on the caller packing the arguments in the order and types it casts to; a
 * mismatch makes the cast throw inside run. Any selector without its own branch falls through to
 * the user-deletion flow.
 */
package y0

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.tasks.TaskCompletionSource
import com.moengage.core.internal.push.PushManager
import com.moengage.geofence.internal.GeofenceHandlerImpl
import inapp.PushToInAppHandler
import java.lang.reflect.Proxy
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ThreadPoolExecutor

// Runs one of several deferred tasks, chosen by taskType, on its three arguments.
class CampaignMapper(
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?,
    @JvmField val taskType: Int
) : Runnable {

    /**
     * Completes one work run. It blocks on the runner's future to read the reschedule flag, then,
     * under the processor's lock, drops the runner and notifies every registered listener. If the
     * future was interrupted or failed, reschedule keeps its starting value of true, so listeners
     * are told to run the work again.
     */
    private fun notifyExecutionFinished() {
        val processor = firstArg as g5.WorkProcessor
        val future = secondArg as Future<*>
        val runner = thirdArg as androidx.work.impl.WorkerWrapper
        var reschedule = true
        try {
            // get() blocks the calling thread until the run has finished.
            reschedule = future.get() as Boolean
        } catch (ignored: InterruptedException) {
        } catch (ignored: ExecutionException) {
        }
        synchronized(processor.lock) {
            val generation = runner.workGenerationalId
            val workSpecId = generation.workSpecId
            // This is an identity check, so only the runner that just finished is removed. If a
            // different runner for the same workSpecId has been registered since, it stays in
            // place.
            if (processor.getRunner(workSpecId) === runner) {
                processor.removeRunner(workSpecId)
            }
            androidx.work.Logger.get().debug(
                g5.WorkProcessor.TAG,
                g5.WorkProcessor::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule
            )
            // Listeners are called while the lock is still held. They therefore see the runner
            // already removed, and no other thread holding the same lock can change the
            // processor's state during the callbacks.
            for (listener in processor.listeners as List<androidx.work.impl.ExecutionListener>) {
                listener.onExecuted(generation, reschedule)
            }
        }
    }

    /**
     * Logs a personalization assignment for one config key at most once per distinct choice. It
     * returns without logging if there is no event logger, if the metadata or configs object is
     * empty, if the key has no metadata, or if its choiceId is empty. Otherwise it records the
     * choice and logs two events: the assignment, with the key, its config value and the arm
     * details, and a second event that carries only the choice id.
     */
    private fun sendPersonalizationAssignment() {
        val personalizationListener = (firstArg as qc.PersonalizationListener)
        val key = (secondArg as String)
        val container = (thirdArg as rc.ConfigContainer)
        val personalization = personalizationListener.personalization
        // The provider can yield null, in which case nothing is logged.
        val eventLogger = (personalization.analyticsProvider as inject.Provider<*>).get() as analytics.ConversionEvent?
        if (eventLogger != null) {
            val personalizationMetadata = container.personalizationMetadata
            if (personalizationMetadata.length() >= 1) {
                val configs = container.configs
                if (configs.length() >= 1) {
                    val armMetadata = personalizationMetadata.optJSONObject(key)
                    if (armMetadata != null) {
                        val choiceId = armMetadata.optString("choiceId")
                        if (!choiceId.isEmpty()) {
                            // loggedChoiceIds maps each config key to the choiceId last logged for
                            // it. For example, if key "k" already maps to "c1", another call with
                            // "c1" returns here, while "c2" replaces the entry and is logged.
                            val loggedChoiceIds = personalization.loggedChoiceIds as MutableMap<Any?, Any?>
                            // The check and the put share one synchronized block, so two
                            // concurrent calls with the same key and choice cannot both log.
                            synchronized(loggedChoiceIds) {
                                if (choiceId == loggedChoiceIds[key]) {
                                    return
                                }
                                loggedChoiceIds.put(key, choiceId)
                            }
                            val bundle = Bundle()
                            bundle.putString("arm_key", key)
                            bundle.putString("arm_value", configs.optString(key))
                            bundle.putString("personalization_id", armMetadata.optString("personalizationId"))
                            // armIndex falls back to -1 when the metadata has no such field.
                            bundle.putInt("arm_index", armMetadata.optInt("armIndex", -1))
                            bundle.putString("group", armMetadata.optString("group"))
                            val loggerImpl = eventLogger as analytics.ConversionTracker
                            loggerImpl.logEvent("fp", "personalization_assignment", bundle)
                            val bundle2 = Bundle()
                            bundle2.putString("_fpid", choiceId)
                            loggerImpl.logEvent("fp", "_fpc", bundle2)
                            return
                        }
                        return
                    }
                    return
                }
            }
        }
    }

    /**
     * Runs a user-deletion flow for one SDK instance. When the SDK is disabled, tracking is not
     * allowed, or isDeleteInProgress is set, it only logs. Otherwise it flushes and resets local
     * data and fetches the delete response. On success it deletes the user, registers for a push
     * token, re-adds the device and starts a new session. After that, whatever the outcome, it
     * posts the result to the listener on the main thread.
     */
    private fun initializePush() {
        val instance = firstArg as app.events.CoreInstance
        val context = secondArg as Context
        val listener = thirdArg as z5.EventRecorderCallback
        val initializer = app.events.CoreSdkStatus.initializerFor(instance.instanceId)
        val appContext = context.applicationContext
        // Calls for the same instance id lock the same initializer, so they run one at a time.
        synchronized(initializer) {
            try {
                app.logger.Logger.print(initializer.sdkInstance.logger, 0, null, null, app.userdeletion.UserDeletionLog(initializer, 0), 7)
                if (sdk.SdkUtils.isSdkEnabled(initializer.sdkInstance) &&
                    sdk.SdkUtils.isTrackingAllowed(appContext, initializer.sdkInstance)
                ) {
                    if (!initializer.isDeleteInProgress) {
                        // setStatus(true) before the work and setStatus(false) after it bracket
                        // the deletion. The catch block also calls setStatus(false), so an
                        // exception cannot leave the status set to true.
                        initializer.setStatus(true)
                        initializer.flushAndResetData(appContext)
                        val result = initializer.fetchDeleteUserResponse(appContext)
                        if (result.isSuccess) {
                            app.logger.Logger.print(initializer.sdkInstance.logger, 0, null, null, storage.StaticLogMessage(14), 7)
                            initializer.deleteUser(appContext)
                            // When PushManager.c is null, the safe call skips token registration
                            // and the flow continues.
                            PushManager.c?.registerForPushToken(appContext)
                            app.events.CoreSdkStatus.forInstance(initializer.sdkInstance).getDeviceAddHandler().tryAddDevice(appContext)
                            val syncHandler = app.events.CoreSdkStatus.getHandler(appContext, initializer.sdkInstance)
                            app.logger.Logger.print(syncHandler.sdkInstance.logger, 0, null, null, app.campaign2.SessionLogMessage(syncHandler, 2), 7)
                            syncHandler.createNewSession(syncHandler.context, null)
                        } else {
                            app.logger.Logger.print(initializer.sdkInstance.logger, 1, null, null, storage.StaticLogMessage(15), 6)
                        }
                        initializer.setStatus(false)
                        // Posting through the main-thread handler means the listener runs on that
                        // thread, whether the fetch succeeded or failed.
                        nf.MainThreadHandler.handler.post(app.userdeletion.DeletionRunnable(listener, result, 0))
                    } else {
                        app.logger.Logger.print(initializer.sdkInstance.logger, 0, null, null, app.userdeletion.UserDeletionLog(initializer, 2), 7)
                    }
                } else {
                    app.logger.Logger.print(initializer.sdkInstance.logger, 0, null, null, app.userdeletion.UserDeletionLog(initializer, 1), 7)
                }
            } catch (th: Throwable) {
                // On any throwable, the status is reset and the listener receives a failed
                // UserDeletionData built from the account metadata. Callers are therefore notified
                // even when the flow aborts midway.
                app.logger.Logger.print(initializer.sdkInstance.logger, 1, th, null, app.userdeletion.UserDeletionLog(initializer, 3), 4)
                initializer.setStatus(false)
                val failedResult = account2.UserDeletionData(sdk.SdkUtils.getAccountMeta(initializer.sdkInstance), false)
                nf.MainThreadHandler.handler.post(app.userdeletion.DeletionRunnable(listener, failedResult, 1))
            }
        }
    }

    /**
     * Each branch reads the constructor arguments in order and casts them. Branches that ignore an
     * argument simply never read it.
     */
    override fun run() {
        when (taskType) {
            // Loads font metadata. A null config is turned into a RuntimeException so that it goes
            // through the same failure path as any other error.
            0 -> {
                val loadRequest = firstArg as FontLoadRequest
                val callback = secondArg as f5.LoadCallback
                val executor = thirdArg as ThreadPoolExecutor
                try {
                    val config = f7.FontConfigFactory.create(loadRequest.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val loader = config.metadataLoader as FontMetadataLoader
                    synchronized(loader.lock) {
                        // The executor is stored on the loader under the loader's own lock before
                        // load is started.
                        loader.executor = executor
                    }
                    config.metadataLoader.load(LoaderCallback(callback, executor))
                } catch (th: Throwable) {
                    // On any failure, the callback is told and the executor is shut down.
                    callback.onFailed(th)
                    executor.shutdown()
                }
            }
            // Ends the view's transition in the group before calling effect.c.a.c with the effect
            // itself. The view may be null, as its cast allows.
            1 -> {
                val viewGroup: ViewGroup = (firstArg as ViewGroup)
                val view = (secondArg as View?)
                val effect = (thirdArg as androidx.fragment.app.f_2)
                viewGroup.endViewTransition(view)
                effect.c.a.c(effect)
            }
            2 -> {
                val inOperation = firstArg as androidx.fragment.app.d2_2
                val outOperation = secondArg as androidx.fragment.app.d2_2
                val effect = thirdArg as androidx.fragment.app.p_2
                val inFragment = inOperation.c
                val outFragment = outOperation.c
                val isPop = effect.o
                if (isPop) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
            }
            // firstArg is not read here; only the view and the rect are passed on.
            3 -> {
                val view = (secondArg as View)
                val rect = (thirdArg as Rect)
                androidx.fragment.app.x1_2.g(view, rect)
            }
            // Replaces the tracked period queue with a copy of the built list. When the list is
            // non-empty, its first entry becomes the playing period and the given period becomes
            // the reading period. When the list is empty, both keep their previous values.
            4 -> {
                val queueHandler = (firstArg as app.dispatch2.PlayerQueueHandler)
                val queueBuilder = (secondArg as com.google.common.collect.ImmutableList.Builder<*>)
                val readingPeriod = (thirdArg as app.tasks.MediaPeriodKey?)
                val queue = queueBuilder.build()
                val analytics = queueHandler.analytics as u1.PlaybackAnalytics
                val player = analytics.player
                val tracker = analytics.queueTracker
                tracker.queue = com.google.common.collect.ImmutableList.copyOf(queue)
                if (!queue.isEmpty()) {
                    tracker.playingPeriod = queue.get(0) as app.tasks.MediaPeriodKey
                    // readingPeriod must be non-null whenever the queue is non-empty, or the !!
                    // throws.
                    tracker.readingPeriod = readingPeriod!!
                }
                // The current period is computed only when unset, so an existing value survives
                // queue updates.
                if (tracker.currentPeriod == null) {
                    tracker.currentPeriod = u1.PeriodQueueTracker.findCurrentPeriod(
                        player, tracker.queue, tracker.playingPeriod, tracker.period
                    )
                }
                // Timelines are refreshed last, after the queue and periods have been updated.
                tracker.updateTimelines((player as app.dispatch2.PlayerImpl).getCurrentTimeline())
            }
            // Forwards a DRM error. pair.first must be an Int window index, and pair.second is the
            // period key, which may be null.
            5 -> {
                val dispatcher = (firstArg as app.sync.util.CallbackHolder)
                val pair = (secondArg as Pair<*, *>)
                val error = (thirdArg as Exception?)
                val analytics = (dispatcher.target as app.dispatch2.MediaSourceRegistry).analytics
                val windowIndex = (pair.first as Int)
                val periodKey = (pair.second as app.tasks.MediaPeriodKey?)
                (analytics as u1.PlaybackAnalytics).onDrmError(windowIndex, periodKey, error)
            }
            // Sends a format-changed event stamped with the reading event time, using id 1009 and
            // a final argument of 1. Branch 13 differs in using 1017 and 0.
            6 -> {
                val dispatcher = (firstArg as app.sync.util.AudioEventDispatcher)
                val format = (secondArg as m1.MediaFormat?)
                val reuse = (thirdArg as app.dispatch2.DecoderReuse?)
                val componentListener = (dispatcher.listener as app.dispatch2.PlayerComponentListener)
                val player = componentListener.player
                val analytics = player.analytics as u1.PlaybackAnalytics
                val eventTime = analytics.readingEventTime()
                analytics.sendEvent(eventTime, 1009, u1.FormatChangedEvent(eventTime, format, reuse, 1))
            }
            7 -> {
                val dispatcher = (firstArg as y1.DrmEventDispatcher)
                val listener = (secondArg as y1.DrmEventListener)
                val error = (thirdArg as Exception?)
                // Passes the dispatcher's window index and period key along with the error, which
                // may be null.
                listener.onSessionError(dispatcher.windowIndex, dispatcher.periodKey, error)
            }
            // Records the selected id. When the option has an override, it is put into the
            // per-renderer overrides at the option's renderer index and parametersChanged is set.
            // invalidate runs in both cases, so a null override still refreshes the selector.
            8 -> {
                val handler = (firstArg as f2.TrackOptionHandler)
                val selectedId = (secondArg as String?)
                val option = (thirdArg as f2.TrackOption)
                val controller = handler.host.controller as f2.TrackMenuController
                controller.selectedId = selectedId
                val trackOverride = option.getOverride()
                val selector = controller.selector
                if (trackOverride != null) {
                    val parameters = selector.parameters
                    val rendererIndex = option.getRendererIndex()
                    parameters.overrides.byRenderer.put(rendererIndex, trackOverride)
                    selector.parametersChanged = true
                }
                selector.invalidate()
            }
            // Writes the bytes to the owner's output. A write failure is logged only while the
            // owner is not closed; after close, failures are dropped silently.
            9 -> {
                val writer = (firstArg as f2.StreamWriter)
                val bytes = (secondArg as ByteArray?)
                try {
                    writer.output.write(bytes)
                } catch (e: Exception) {
                    if (!writer.owner.closed) {
                        // only the logger's presence is checked here
                        writer.owner.logger!!
                        Log.e(CampaignMapper::class.java.simpleName, "Failed to write to output stream", e)
                    }
                }
            }
            10 -> {
                val dispatcher = (firstArg as app.tasks.MediaEventDispatcher)
                val listener = (secondArg as app.tasks.MediaEventListener)
                val loadInfo = (thirdArg as app.tasks.MediaLoadInfo?)
                // Forwards a media event with the dispatcher's window index and period key. The
                // load info may be null.
                listener.onMediaEvent(dispatcher.windowIndex, dispatcher.periodKey, loadInfo)
            }
            // Only secondArg is used in this branch.
            12 -> {
                (secondArg as p2.OutputTarget).update()
            }
            13 -> {
                val dispatcher = (firstArg as app.sync.util.CallbackHolder)
                val format = (secondArg as m1.MediaFormat?)
                val reuse = (thirdArg as app.dispatch2.DecoderReuse?)
                val player = (dispatcher.target as app.dispatch2.PlayerComponentListener).player
                // Stores the format on the player before sending the event with id 1017.
                player.videoFormat = format
                val analytics = player.analytics as u1.PlaybackAnalytics
                val eventTime = analytics.readingEventTime()
                analytics.sendEvent(eventTime, 1017, u1.FormatChangedEvent(eventTime, format, reuse, 0))
            }
            14 -> {
                throw NullPointerException()
            }
            15 -> {
                notifyExecutionFinished()
            }
            16 -> {
                val task = (firstArg as g5.StartWorkTask)
                val token = (secondArg as androidx.work.impl.StartStopToken)
                val extras = (thirdArg as androidx.work.WorkerParameters.RuntimeExtras?)
                // Starts the work on the task's processor using the token and the runtime extras,
                // which may be null.
                task.processor.startWork(token, extras)
            }
            // Queries subscription purchases through the wrapper held in the ref. The query is
            // skipped when CrashShield has disabled PurchaseLogger, and any throwable goes to
            // CrashShield instead of propagating.
            17 -> {
                val wrapperRef = (firstArg as kotlin.jvm.internal.Ref.ObjectRef<*>)
                val billingVersion = (secondArg as p7.BillingVersion)
                val ctx: Context = (thirdArg as Context)
                if (!c8.CrashShield.isDisabled(p7.PurchaseLogger::class.java)) {
                    try {
                        (wrapperRef.element as p7.BillingWrapper).queryPurchases(
                            p7.ProductType.SUBS,
                            p7.PurchaseQueryCallback(billingVersion, ctx, 1)
                        )
                    } catch (th: Throwable) {
                        c8.CrashShield.handle(p7.PurchaseLogger::class.java, th)
                    }
                }
            }
            // Queries purchase history by reflection. A dynamic proxy implements the listener
            // interface and routes its calls to PurchaseHistoryHandler. queryMethod is then
            // invoked on the billing client with the product type string and the proxy.
            18 -> {
                val bridge = (firstArg as p7.BillingBridge)
                val productType = (secondArg as p7.ProductType)
                val completionHandler = (thirdArg as Runnable)
                if (!c8.CrashShield.isDisabled(p7.BillingBridge::class.java)) {
                    try {
                        val listenerClass = bridge.listenerClass
                        val listenerProxy = Proxy.newProxyInstance(
                            listenerClass.classLoader,
                            arrayOf(listenerClass),
                            p7.PurchaseHistoryHandler(bridge, productType, completionHandler)
                        )
                        val clientClass = bridge.clientClass
                        val queryMethod = bridge.queryMethod
                        var billingClient: Any? = null
                        // The client lookup has its own guard keyed on the bridge instance. A
                        // failure there is recorded against that object, and billingClient remains
                        // null.
                        if (!c8.CrashShield.isDisabled(bridge)) {
                            try {
                                billingClient = bridge.billingClient
                            } catch (th: Throwable) {
                                c8.CrashShield.handle(bridge, th)
                            }
                        }
                        p7.Reflect.invoke(clientClass, queryMethod, billingClient, productType.type, listenerProxy)
                    } catch (th: Throwable) {
                        c8.CrashShield.handle(p7.BillingBridge::class.java, th)
                    }
                }
            }
            // Uses the same reflective pattern as branch 18. The difference is that the proxy
            // handler is a w4.ProxyHandler, which receives productType and completionHandler
            // packed in an array, and the query argument comes from buildQueryParams instead of
            // the raw type string.
            19 -> {
                val bridge = (firstArg as p7.NewBillingBridge)
                val productType = (secondArg as p7.ProductType)
                val completionHandler = (thirdArg as Runnable)
                if (!c8.CrashShield.isDisabled(p7.NewBillingBridge::class.java)) {
                    try {
                        val listenerClass = bridge.listenerClass
                        val listenerProxy = Proxy.newProxyInstance(
                            listenerClass.classLoader,
                            arrayOf(listenerClass),
                            w4.ProxyHandler(bridge, arrayOf<Any?>(productType, completionHandler))
                        )
                        val clientClass = bridge.clientClass
                        val queryMethod = bridge.queryMethod
                        var billingClient: Any? = null
                        if (!c8.CrashShield.isDisabled(bridge)) {
                            try {
                                billingClient = bridge.billingClient
                            } catch (th: Throwable) {
                                c8.CrashShield.handle(bridge, th)
                            }
                        }
                        p7.Reflect.invoke(
                            clientClass, queryMethod, billingClient,
                            bridge.buildQueryParams(productType), listenerProxy
                        )
                    } catch (th: Throwable) {
                        c8.CrashShield.handle(p7.NewBillingBridge::class.java, th)
                    }
                }
            }
            // Parses the returned values into the request and completes the login with them. If
            // parsing or completion throws SdkException, the login is completed again with that
            // error and null values.
            20 -> {
                val handler = (firstArg as g8.WebLoginHandler)
                val request = (secondArg as g8.LoginRequest)
                val values = (thirdArg as Bundle)
                try {
                    handler.parseResult(values, request)
                    handler.completeLogin(request, values, null)
                } catch (e: e7.SdkException) {
                    handler.completeLogin(request, null, e)
                }
            }
            21 -> {
                val handler = (firstArg as g8.NativeLoginHandler)
                val request = (secondArg as g8.LoginRequest)
                val extras = (thirdArg as Bundle)
                try {
                    handler.parseResult(extras, request)
                    handler.handleSuccess(extras, request)
                } catch (e: e7.ServiceException) {
                    val error = e.error
                    handler.handleError(request, error.errorType, error.getErrorMessage(), error.errorCode.toString())
                } catch (e: e7.SdkException) {
                    handler.handleError(request, null, e.message, null)
                }
            }
            22 -> {
                val service = (firstArg as app.dispatch.MessageService)
                val intent = (secondArg as Intent?)
                val completion = (thirdArg as TaskCompletionSource<Void?>)
                try {
                    service.processIntent(intent)
                } finally {
                    // setResult is in a finally block, so the task completes even when
                    // processIntent throws; that exception still propagates afterwards.
                    completion.setResult(null)
                }
            }
            23 -> {
                sendPersonalizationAssignment()
            }
            24 -> {
                // Tracks an inbox-open event, then loads the messages and the last sync time on
                // the calling thread. It posts both, together with the listener, which may be
                // null, to the main-thread handler.
                val manager = (firstArg as app.session.InboxManager)
                val context = (secondArg as Context)
                val listener = (thirdArg as f5.InboxListener?)
                manager.tracker.trackEvent(context, ie.InboxEvent.INBOX_OPEN, null)
                val messages = manager.fetchMessages(context)
                val data = app.session.InboxRegistry.repositoryFor(context, manager.sdkInstance).getLastSyncTime()
                nf.MainThreadHandler.handler.post(app.tasks.ListenerTask(listener, manager, messages, data, 7))
            }
            25 -> {
                (firstArg as app.session.InboxEventHandler).track((secondArg as Context), (thirdArg as ie.InboxEvent))
            }
            26 -> {
                // Clears the stored data for the instance. Unless the reason is GDPR, the session
                // handler is also told the SDK is disabled. Geofences are removed only if a
                // geofence handler is registered. A throwable is logged rather than rethrown, so
                // any later steps are skipped.
                val handler: PushToInAppHandler = (firstArg as PushToInAppHandler)
                val context: Context = (secondArg as Context)
                val reason: app.config2.ClearReason = (thirdArg as app.config2.ClearReason)
                try {
                    val sdkInstance = handler.sdkInstance
                    app.logger.Logger.print(sdkInstance.logger, 0, null, null, notification.handler.DismissLog(handler, 10), 7)
                    val repository = app.events.CoreSdkStatus.getRepository(context, sdkInstance)
                    repository.clearData()
                    if (reason !== app.config2.ClearReason.GDPR) {
                        val syncHandler = app.events.CoreSdkStatus.getHandler(context, sdkInstance)
                        app.logger.Logger.print(syncHandler.sdkInstance.logger, 0, null, null, app.campaign2.SessionLogMessage(syncHandler, 5), 7)
                        syncHandler.onSdkDisabled()
                    }
                    val geofenceHandlerImpl: GeofenceHandlerImpl? = geofence.GeofenceHandlerHolder.handler
                    if (geofenceHandlerImpl != null) {
                        geofenceHandlerImpl.removeGeoFences(context, sdkInstance)
                    }
                } catch (th: Throwable) {
                    app.logger.Logger.print(handler.sdkInstance.logger, 1, th, null, notification.handler.DismissLog(handler, 11), 4)
                }
            }
            // Sets opt-out using the given status, passing false and a lambda that builds the log
            // message.
            27 -> {
                (firstArg as PushToInAppHandler).setOptOutAndInvoke(
                    secondArg as Context,
                    (thirdArg as app.config2.SdkStatus),
                    false,
                    { cards3.LogMessageSupplier(9)() }
                )
            }
            // Tracks an app install or update, but only when the SDK is enabled and tracking is
            // allowed. Ordinal 0 tracks an install, ordinal 1 an update, and any other ordinal
            // throws, which the catch logs. The version is stored only after tracking returns, so
            // a failed track leaves the stored version unchanged.
            28 -> {
                val instance = (firstArg as app.events.CoreInstance)
                val context = (secondArg as Context)
                val appStatus = (thirdArg as account.AppStatus)
                val statusHandler = instance.sdkHelper
                try {
                    app.logger.Logger.print(
                        (statusHandler.primaryState as app.config2.SdkInstance).logger, 0, null, null,
                        com.moe.pushlibrary.activities.DeferredLogMessagePair(15, statusHandler, appStatus), 7
                    )
                    if (sdk.SdkUtils.isSdkEnabled(statusHandler.primaryState as app.config2.SdkInstance) &&
                        sdk.SdkUtils.isTrackingAllowed(context, statusHandler.primaryState as app.config2.SdkInstance)
                    ) {
                        val repository = app.events.CoreSdkStatus.getRepository(context, statusHandler.primaryState as app.config2.SdkInstance)
                        // For example, ordinal 0 with versionCode 42 calls trackInstall with 42
                        // and then storeAppVersion(42).
                        val versionCode = nf.AppInfo.of(context).versionCode
                        when (appStatus.ordinal) {
                            0 -> statusHandler.trackInstall(context, repository, versionCode)
                            1 -> statusHandler.trackUpdate(context, repository, versionCode)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        repository.storeAppVersion(versionCode)
                    } else {
                        app.logger.Logger.print(
                            (statusHandler.primaryState as app.config2.SdkInstance).logger, 0, null, null,
                            handlers.TrackingHandlerFunction(statusHandler, 0), 7
                        )
                    }
                } catch (th: Throwable) {
                    app.logger.Logger.print(
                        (statusHandler.primaryState as app.config2.SdkInstance).logger, 1, th, null,
                        handlers.TrackingHandlerFunction(statusHandler, 1), 4
                    )
                }
            }
            else -> {
                // Every taskType without its own branch, including 11, runs the user-deletion
                // flow.
                initializePush()
            }
        }
    }
}
