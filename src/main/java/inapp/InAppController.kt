/*
 * Coordinates in-app campaign display for one SDK instance. Public entry points (self-handled
 * show, nudges, session change, trigger events, test campaigns) check whether the module is
 * enabled, whether the SDK is initialized and the display manager's session and screen state. Each
 * then either submits a named Job to the instance's task handler or sets a pending flag, and
 * onAppStart replays those flags in a fixed order before flushing cached events. Test campaigns
 * keep a cached session and a single-thread executor that syncs test events every 20 seconds.
 * Delayed campaigns are scheduled on a shared scheduler and kept by campaign id in the
 * per-instance cache so they can be cancelled.
 */
package inapp

import inapp.CampaignCache as InAppInstanceProvider
import android.app.Activity
import android.content.Context
import android.view.View
import analytics.ImpressionTracker
import callbacks.TestCampaignListener
import campaigns.HtmlCampaign
import campaigns.InAppCampaign
import campaigns.NativeCampaign
import core.SdkStatus
import core.tasks.InAppUtils
import app.tasks2.TaskRunnable
import app.dispatch.TaskDispatcher
import inapp.helper.InAppHelper
import inapp.ActivityTrackingHub as ActivityTracker
import crypto.BitmapRequest as CampaignInfo
import json.JsonMapper
import lifecycle.CampaignPayloadHolder
import app.push.listener.PushListener
import app.logger.Logger
import mapper.CampaignMapper
import inapp.model.CampaignEntity as CampaignMeta
import inapp.payload.CampaignPayload
import models.ExecutionPolicy
import nudges.NudgePosition as InAppPosition
import engage.observers.AppStateObserver
import engage.observers.UserStateObserver
import base.BaseCampaignData as InAppPayload
import repository.ShownCampaignTracker
import screen.AdvertisingInfo
import app.config2.SdkInstance
import userstate.SessionData
import states.CampaignDeleteReason
import states.DismissReason
import states.SessionState
import states.SessionStateEvent
import storage.StorageRegistry
import taskmanager.Job
import tasks.TaskFactory
import testinapp.CampaignSession
import testinapp.SessionChangedEvent
import util.threads.NamedThreadFactory
import app.utils.SdkUtils
import utils.CoreUtils
import listeners.CampaignListener
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Bound to one sdkInstance: every cache, repository, logger and task-handler lookup below is keyed
 * by it, so pending flags and listeners here belong to that instance alone.
 */
class InAppController(@JvmField val sdkInstance: SdkInstance) {
    @JvmField val tag = "InApp_9.1.1_InAppController"

    @JvmField val inAppHelper = InAppDismissManager(sdkInstance)
    val evaluator = CampaignEvaluator()
    /**
     * Held by cancelAllCampaigns so that cancelling every scheduled entry and clearing the map
     * happen as one step against other cancelAll calls.
     */
    val campaignLock = Any()
    /**
     * Held by initTestCampaign so the check of testSyncScheduled and the scheduling of the sync
     * happen as one step.
     */
    val sessionLock = Any()
    var executor: ScheduledExecutorService? = null
    /**
     * Created by startTestEventSync and replaced only once it is null or shut down; stopTestSync
     * shuts it down, which lets a later start create a fresh one.
     */
    var testSyncExecutor: ScheduledExecutorService? = null
    @JvmField var campaignListener: UserStateObserver? = null
    @JvmField var activityListener: AppStateObserver? = null
    @JvmField val displayManager = DisplayManager(sdkInstance)
    /**
     * Used by retryTestCampaign to restart a test campaign; startTestCampaign sets it back to null
     * after its steps succeed.
     */
    var testCampaign: CampaignSession? = null
    /**
     * Set by showInAppIfReady when the display is not ready; onAppStart clears it and runs
     * InAppHelper.showInApp.
     */
    var hasPendingShowInApp = false
    /**
     * Set by showNudge with the position queued in the cache; onAppStart clears it and shows one
     * queued position.
     */
    var hasPendingNudge = false
    /**
     * Set by showOnSessionChange when the display is not ready; onAppStart clears it and calls
     * showOnSessionChange again.
     */
    var hasPendingSessionChange = false
    /**
     * Once true, initTestCampaign returns at once, so the periodic sync is scheduled from there at
     * most once while it stays true.
     */
    var testSyncScheduled = false

    /** Set once a test session's termination starts; events and syncs wait for the next session. */
    @Volatile var isSessionActive = false

    /**
     * Set when showInApp is called with no active display session; onAppStart re-runs showInApp
     * with the saved listener, while onAppOpen answers it with an empty result.
     */
    var hasPendingShowCallback: Boolean = false

    /**
     * Set when showTestCampaign saves its callback; onAppStart retries the test show and onAppOpen
     * answers the callback with an empty list.
     */
    var hasPendingTestShow: Boolean = false

    /**
     * Written through setSessionTimedOut; triggerSessionTimeout sets it to true before it looks
     * for a session.
     */
    @JvmField var sessionTimedOut: Boolean = false

    /** Set when the user's session changed while the app was in the foreground. */
    @JvmField var sessionChanged = false

    /**
     * Self-handled show with three outcomes: the listener is answered with null at once (module
     * disabled, or session active but screen hidden), saved for replay (no active session), or
     * handed to a task that runs on the task handler.
     */
    fun showInApp(context: Context, pushCallback: PushListener?) {
        sdkInstance.logger.log { "${tag} showInApp : " }
        // With the module disabled the listener still gets a callback, with null campaign data, so
        // callers are never left waiting.
        if (!InAppInstanceProvider.getRepository(context, sdkInstance).isModuleEnabled()) {
            InAppStorage.notifySelfHandledCallback(sdkInstance, null, null, pushCallback)
            return
        }

        val displayManager = displayManager
        // The session is active but the screen is hidden, so there is nothing to show on; the
        // listener is answered at once rather than saved.
        if (displayManager.isSessionActive && !displayManager.isScreenVisible) {
            sdkInstance.logger.log { "${tag} showInApp :sdk is  not initialized." }
            InAppStorage.notifySelfHandledCallback(sdkInstance, null, null, pushCallback)
            return
        } else if (!displayManager.isSessionActive) {
            sdkInstance.logger.log { "${tag} showInApp :session is not active" }
            val activityRefCallback = InAppInstanceProvider.getCache(sdkInstance).selfHandledListener.get()
            if (activityRefCallback != null) {
                InAppStorage.notifySelfHandledCallback(sdkInstance, null, null, activityRefCallback)
            }

            hasPendingShowCallback = true
            // Only the latest callback is kept.
            InAppInstanceProvider.getCache(sdkInstance).selfHandledListener = WeakReference(pushCallback)
            sdkInstance.logger.log { "${tag} showInApp :persisting callback= $pushCallback" }
            return
        }
        // The application context is passed, not the caller's, so the task does not hold an
        // Activity.
        val task = Job(
            "INAPP_SHOW_SELF_HANDLED_TASK", true,
            SelfHandledShowTaskHandler(CoreUtils.getAppContext(context), sdkInstance, pushCallback)
        )
        sdkInstance.taskHandler.execute(task)
    }

    /** Answers the listener with every self-handled campaign that may be shown now. */
    fun getSelfHandledInApps(context: Context, listener: CampaignListener) {
        sdkInstance.logger.log { "$tag getSelfHandledInApps() : " }
        sdkInstance.taskHandler.execute(
            Job("INAPP_GET_SELF_HANDLED_CAMPAIGNS_TASK", true,
                SelfHandledCampaignsTask(CoreUtils.getAppContext(context), sdkInstance, listener))
        )
    }

    fun initTestCampaign(context: Context) {
        // Everything below runs under sessionLock, so two concurrent calls cannot both schedule
        // the sync.
        synchronized(sessionLock) {
            if (testSyncScheduled) {
                sdkInstance.logger.log { "$tag initTestCampaign() : testEventSchedulingTask scheduled already." }
                return
            }
            sdkInstance.logger.log { "$tag initTestCampaign() : " }
            val session = InAppInstanceProvider.getRepository(context, sdkInstance).getSession()
            if (session == null) {
                sdkInstance.logger.log { "$tag initTestCampaign() : no session." }
                return
            }
            // 3600000 ms is one hour; for example, a session started 61 minutes ago gives 3660000,
            // which is over the limit, so the timeout flow runs instead of resuming the sync.
            if (System.currentTimeMillis() - session.sessionStartTime > 3600000L) {
                sdkInstance.logger.log { "$tag initTestCampaign() : Session time out." }
                triggerSessionTimeout(context)
                return
            }
            // The session is cached before the sync starts; showTestCampaign compares the stored
            // session against this cached value.
            InAppInstanceProvider.getCache(sdkInstance).testSession = session
            startTestEventSync(context)
            // Set only on this success path; the early returns for no session or a timed-out
            // session leave it false, so a later call tries again.
            testSyncScheduled = true
            sdkInstance.logger.log { "$tag initTestCampaign() : re-schedule testEventSchedulingTask." }
        }
    }

    /** The test campaign's trigger event happened: the test campaign is shown. */
    fun onTestTriggerEvent(context: Context) = showTestCampaign(context, null)

    /**
     * Runs on TaskDispatcher's executor. A stored session that differs from the cached test
     * session gets an immediate empty answer; with no session, or one equal to the cached one, the
     * callback is saved for onAppStart or onAppOpen.
     */
    fun showTestCampaign(context: Context, callback: TestCampaignListener?) {
        sdkInstance.logger.log { "$tag showTestCampaign() : show Test campaign" }
        TaskDispatcher.executor().execute {
            val cacheEntry = InAppInstanceProvider.getCache(sdkInstance)
            val session = InAppInstanceProvider.getRepository(context, sdkInstance).getSession()
            // The comparison uses equals; a session equal to the cached testSession falls through
            // to the saving branch below, the same as a missing one.
            if (session != null && session != cacheEntry.testSession) {
                sdkInstance.logger.log { "$tag showTestCampaign() : callback & session available" }
                InAppStorage.notifyTestCallback(sdkInstance, emptyList(), null, callback)
                return@execute
            }

            // no session, saving the callback
            sdkInstance.logger.log { "$tag showTestCampaign() : callback saved since session not found to show testInApp" }
            val previousCallback = cacheEntry.testInAppListener.get()
            if (previousCallback != null) {
                // The earlier saved callback is answered empty before being replaced, so only the
                // newest callback stays pending.
                InAppStorage.notifyTestCallback(sdkInstance, emptyList(), null, previousCallback)
            }
            hasPendingTestShow = true
            cacheEntry.testInAppListener = WeakReference(callback)
        }
    }

    fun triggerSessionTimeout(context: Context) {
        sdkInstance.logger.log { "$tag triggerSessionTimeout() : " }
        // Set before the session lookup, so the flag stays true even when no stored session is
        // found and no job is sent.
        setSessionTimedOut(true)


        val sessionDetails =
            InAppInstanceProvider.getRepository(context, sdkInstance).getSession()


        if (sessionDetails == null) {
            return
        }
        sdkInstance.logger.log { "$tag triggerSessionTimeout() : Submit Trigger timeout task" }
        // Marks that this test session is ending; startTestCampaign sets it back to false once a
        // new session is running.
        isSessionActive = true
        // The SESSION_TIMEOUT event carries the stored session, so the job knows which session
        // ended.
        val job = TaskFactory.createSessionTimeoutJob(
            context,
            sdkInstance,
            SessionStateEvent(SessionState.SESSION_TIMEOUT, sessionDetails)
        )
        sdkInstance.taskHandler.execute(job)

        sdkInstance.logger.log { "$tag triggerSessionTimeout() : Triggered session timeout." }
    }

    fun stopTestSync() {
        sdkInstance.logger.log { "$tag stopTestSync() : " }
        // isShutdown == false is false both for a null executor and for one already shut down, so
        // only a live executor gets shutdownNow, which also interrupts a running sync.
        if (testSyncExecutor?.isShutdown == false) {
            sdkInstance.logger.log { "$tag stopTestSync() : stopping test event sync." }
            testSyncExecutor?.shutdownNow()
        }
    }

    /**
     * Every step runs inside runCatching; if one throws, the rest are skipped and only a log
     * remains, so testCampaign stays set and retryTestCampaign can try again.
     */
    fun startTestCampaign(context: Context, session: CampaignSession) {
        runCatching {
            sdkInstance.logger.log { "$tag startTestCampaign() : $session" }
            val sessionId = session.campaignId
            val campaignAttributes = session.campaignAttributes
            // The stored copy gets the current time as its start time, while the cache below keeps
            // the passed session with its original start time.
            val sessionData =
                CampaignSession(sessionId, campaignAttributes, System.currentTimeMillis(),
                    session.testInAppVersion)

            val repository = InAppInstanceProvider.getRepository(context, sdkInstance)
            // The session is stored as JSON so it can be read back later through getSession, which
            // initTestCampaign and showTestCampaign use.
            repository.localRepository.storeTestSession(JsonMapper.toJson(sessionData).toString())
            InAppInstanceProvider.getCache(sdkInstance).testSession = session
            InAppInstanceProvider.getCache(sdkInstance).campaignId = sessionId
            // Two internal events go out in this order, each built with the state current at that
            // moment: session started, then notification clicked.
            SdkUtils.dispatchInternalEvent(
                sdkInstance,
                SessionChangedEvent("TEST_INAPP_SESSION_STARTED", InAppStorage.getCurrentState(sdkInstance))
            )
            SdkUtils.dispatchInternalEvent(
                sdkInstance,
                SessionChangedEvent("TEST_INAPP_NOTIFICATION_CLICKED", InAppStorage.getCurrentState(sdkInstance))
            )
            // A no-op if a live sync executor exists, so calling it again here does not add a
            // second periodic task.
            startTestEventSync(context)
            // The display manager's session is reset before the campaign is queued with IMMEDIATE,
            // so the queue starts from the new session.
            displayManager.onNewSession()
            displayManager.queueInApp(context, ExecutionPolicy.IMMEDIATE,
                null, {
                    // The first callback sends a SHOWN lifecycle event to listeners; the second
                    // hands the campaign to InAppUtils.dismissCampaign.
                    dispatchCampaignEvent(it, DismissReason.SHOWN)
                }, {
                    InAppUtils.dismissCampaign(sdkInstance, it)
                })
            isSessionActive = false
            // Cached events are processed only after isSessionActive is cleared, so they are
            // handled in the new test session.
            InAppInstanceProvider.getEventRecorder(sdkInstance).processCachedEvents()
            testCampaign = null

            sdkInstance.logger.log { "$tag startTestCampaign() : Created new session $sessionData" }
        }.onFailure {
            sdkInstance.logger.log(1, it) {
                "startTestCampaign() : "
            }
        }
    }

    /**
     * Idempotent while a live executor exists. Otherwise it creates a one-thread scheduled pool
     * and runs TestEventSyncTask with a fixed delay: first at 20 seconds, then 20 seconds after
     * each run finishes.
     */
    fun startTestEventSync(context: Context) {
        runCatching {
            sdkInstance.logger.log { "$tag startTestEventSync() : scheduling test event sync" }
            val task = TestEventSyncTask(context, sdkInstance)
            // Logged before the early return, so it also appears when no new schedule is made.
            Logger.print { "$tag scheduleTestEventSync() : next execution in 20 seconds" }
            val currentExecutor = testSyncExecutor
            // A live executor already carries the periodic sync task.
            if (currentExecutor != null && !currentExecutor.isShutdown) return@runCatching
            // The thread name is built from the instance id, so each SDK instance's sync thread
            // can be told apart.
            testSyncExecutor = Executors.newScheduledThreadPool(1, NamedThreadFactory(
                InAppUtils.buildTag("InApp-Test-Event-Sync", sdkInstance.instanceId)))
            testSyncExecutor?.scheduleWithFixedDelay(task, 20, 20, TimeUnit.SECONDS)
        }.onFailure {
            Logger.print(1, it) { "$tag startTestEventSync() : " }
        }
    }

    /**
     * The event is only logged; with no stored testCampaign nothing happens.
     */
    fun retryTestCampaign(context: Context, event: SessionStateEvent) {
        sdkInstance.logger.log { "$tag retryTestCampaign() : Retry Test Campaign  : $event" }
        val testCampaign = testCampaign ?: return
        startTestCampaign(context, testCampaign)
    }

    /**
     * Settles pending self-handled and test callbacks by answering them empty, without showing
     * anything, then records that the first app open has been handled.
     */
    fun onAppOpen(context: Context) {
        if (hasPendingShowCallback) {
            sdkInstance.logger.log { "$tag onAppOpen() : " }
            hasPendingShowCallback = false
            val activityRefCallback = InAppInstanceProvider.getCache(sdkInstance).selfHandledListener.get()
            if (activityRefCallback != null) {
                InAppStorage.notifySelfHandledCallback(sdkInstance, null, null, activityRefCallback)
                // Cleared after the answer, so onAppStart cannot replay the same listener.
                InAppInstanceProvider.getCache(sdkInstance).selfHandledListener.clear()
            }
        }

        if (hasPendingTestShow) {
            sdkInstance.logger.log { "$tag onAppOpen() : " }
            hasPendingTestShow = false

            val callback = InAppInstanceProvider.getCache(sdkInstance).testInAppListener.get()
            if (callback != null) {
                InAppStorage.notifyTestCallback(sdkInstance, emptyList(), null, callback)
                InAppInstanceProvider.getCache(sdkInstance).testInAppListener.clear()
            }
        }

        // first appOpen handled
        StorageRegistry.initCommonStorageHelper()
        StorageRegistry.createCommonStorage(context).putBoolean("core_is_first_app_open", false)
    }

    /**
     * Marks the display session active, then replays the pending flags in this order: show,
     * self-handled callback, test show, nudge, session change. After that it runs app-open
     * evaluation, cached events and pending trigger events.
     */
    fun onAppStart(context: Context) {
        sdkInstance.logger.log { "$tag onAppStart() : " }
        // The app is in the foreground: the display session is active from here on.
        displayManager.isSessionActive = true

        if (hasPendingShowInApp) {
            sdkInstance.logger.log(3) { "$tag onAppStart() : " }
            hasPendingShowInApp = false
            // Double-checked lazy creation: the second null check inside the class lock stops two
            // threads from each creating an InAppHelper.
            val helper = InAppHelper.current ?: synchronized(InAppHelper::class.java) {
                InAppHelper.current ?: InAppHelper().also { InAppHelper.current = it }
            }
            helper.showInApp(context, sdkInstance.instanceMeta.appId)
        }

        if (hasPendingShowCallback) {
            sdkInstance.logger.log(3) { "$tag onAppStart() : " }
            hasPendingShowCallback = false
            val activityRefCallback = InAppInstanceProvider.getCache(sdkInstance).selfHandledListener.get()
            if (activityRefCallback != null) {
                // showInApp runs again now that the session is active; if the screen is still
                // hidden, it answers the listener empty.
                showInApp(context, activityRefCallback)
                InAppInstanceProvider.getCache(sdkInstance).selfHandledListener.clear()
            }
        }

        if (hasPendingTestShow) {
            sdkInstance.logger.log(3) { "$tag onAppStart() : " }
            hasPendingTestShow = false
            val activityRefCallback = InAppInstanceProvider.getCache(sdkInstance).testInAppListener.get()
            if (activityRefCallback != null) {
                // showTestCampaign may save the callback again and set hasPendingTestShow, ready
                // for the next app start.
                showTestCampaign(context, activityRefCallback)
                InAppInstanceProvider.getCache(sdkInstance).testInAppListener.clear()
            }
        }

        if (hasPendingNudge) {
            hasPendingNudge = false
            // Only the first queued position is shown per app start, through showPendingNudge; if
            // the screen is still hidden, showNudge queues it again and sets the flag.
            showPendingNudge(context)
        }

        if (hasPendingSessionChange) {
            sdkInstance.logger.log(3) { "$tag onAppStart() : " }
            hasPendingSessionChange = false
            showOnSessionChange(context)
        }

        evaluator.onAppOpen(sdkInstance)

        InAppInstanceProvider.getEventRecorder(sdkInstance).processCachedEvents()
        // The trigger evaluator keeps events that arrived earlier; they are evaluated here once
        // the app is started.
        val evaluationListener = InAppInstanceProvider.getTriggerEvaluator(context, sdkInstance)
        val listenerSdkInstance = evaluationListener.sdkInstance

        listenerSdkInstance.logger.log { "onAppStart(): " }
        val pendingEvents = evaluationListener.pendingEvents
        runCatching {
            if (pendingEvents.isNotEmpty()) {
                listenerSdkInstance.logger.log { "onAppStart(): pendingEvents: $pendingEvents" }
                // If evaluateEvents throws, clear() is skipped and the events stay queued for the
                // next app start; the failure is only logged.
                evaluationListener.evaluateEvents(pendingEvents)
                pendingEvents.clear()
            }
        }.onFailure {
            listenerSdkInstance.logger.log(1, it) { "onAppStart(): " }
        }
        // first appOpen handled
        StorageRegistry.initCommonStorageHelper()
        // Same marker as in onAppOpen; both paths record that the first app open has been handled.
        StorageRegistry.createCommonStorage(context).putBoolean("core_is_first_app_open", false)
    }

    /**
     * Only read by queueInApp's log in this class.
     */
    var isScreenVisible = false

    /**
     * Queues through the display manager with the caller's policy and data; a shown campaign sends
     * SHOWN to lifecycle listeners and a rejected one goes to InAppUtils.dismissCampaign.
     */
    fun queueInApp(context: Context, executionPolicy: ExecutionPolicy?, data: SessionData?) {
        sdkInstance.logger.log { "$tag queueInApp() : $data" }
        displayManager.queueInApp(context, executionPolicy, data, {
            sdkInstance.logger.log { "$tag queueInApp() : is in-app visible? $isScreenVisible" }
            dispatchCampaignEvent(it, DismissReason.SHOWN)
        }, {
            InAppUtils.dismissCampaign(sdkInstance, it)
        })
    }

    /**
     * Gate chain: wait for SDK init, need a current activity, need the same screen as last time,
     * record SHOW_INAPP_TRIGGERED, then check the disabled flag, module state and display state
     * before submitting INAPP_SHOW_TASK. Any failure is caught and logged.
     */
    fun showInAppIfReady(context: Context) {
        runCatching {
            val ctx = CoreUtils.getAppContext(context)
            sdkInstance.logger.log { "$tag showInAppIfReady() : " }

            val sdkStatus = SdkStatus.get(sdkInstance).mgr.isInitialized
            val sdkTaskHandler = sdkInstance.taskHandler

            if (!sdkStatus) {
                sdkInstance.logger.log(3) { "$tag showInAppIfReady() : " }
                // Before init, the whole method is queued on the task handler to run again with
                // the application context.
                sdkTaskHandler.executeRunnable {
                    sdkInstance.logger.log { "$tag showInAppIfReady() : Committing pending task" }
                    showInAppIfReady(ctx)
                }
                return
            }

            val activity = ActivityTracker.currentActivity()
            // With no foreground activity there is nothing to show on, so it returns before
            // recording any event.
            if (activity == null) {
                sdkInstance.logger.log(1) {
                    "$tag showInAppIfReady: Current Activity is Null. Probably app is in background"
                }
                return
            }
            val flow = InAppInstanceProvider.getCache(sdkInstance).lastScreenData
            val activityName = ActivityTracker.currentActivityName()
            val orientation = InAppStorage.screenOrientation(activity)
            var canProceed = true
            // No cached screen, or a cached one with null name and orientation -1, lets the show
            // go on. For example, cached ("Main", 1) with current ("Main", 2) has a different
            // orientation, so it stops.
            if (flow != null) {
                if (flow.activityName == null && flow.orientation == -1) {
                    canProceed = true
                } else if (activityName != flow.activityName || flow.orientation != orientation) {
                    canProceed = false
                }
            }
            if (!canProceed) {
                sdkInstance.logger.log { "$tag showInAppIfReady() : Activity is Different from last config cached." }
                return
            }

            sdkInstance.logger.log { "showInAppIfReady() : Triggering SHOW_INAPP_TRIGGERED" }
            val sessionData =
                SessionChangedEvent("SHOW_INAPP_TRIGGERED", InAppStorage.getCurrentState(sdkInstance))

            sdkInstance.logger.log { "showInAppIfReady() : event details: $sessionData" }
            // The event is recorded before the disabled and enabled checks, so it is kept even
            // when nothing is shown.
            InAppInstanceProvider.getEventRecorder(sdkInstance).scheduleTestEventJob(sessionData)

            // The screen is cached before the later checks, so the next call compares against this
            // activity and orientation even if this one shows nothing.
            InAppInstanceProvider.getCache(sdkInstance).lastScreenData = AdvertisingInfo(
                ActivityTracker.currentActivityName(),
                InAppStorage.screenOrientation(activity))
            if (ActivityTracker.isInAppDisabled) {
                sdkInstance.logger.log { "$tag showInAppIfReady() : InApps are disabled" }
                return
            }
            if (!InAppInstanceProvider.getRepository(ctx, sdkInstance).isModuleEnabled()) {
                return
            }
            // The session must be active and the screen visible; otherwise the request waits as
            // hasPendingShowInApp.
            if (!(displayManager.isSessionActive && displayManager.isScreenVisible)) {
                sdkInstance.logger.log { "$tag showInAppIfReady() : Session not active " }
                // show once the app starts again
                hasPendingShowInApp = true
                return
            }

            sdkTaskHandler.execute(
                Job(
                    "INAPP_SHOW_TASK",
                    true, InAppSyncTask(ctx, sdkInstance)
                )
            )
        }.onFailure {
            sdkInstance.logger.log(1, it) { "$tag showInAppIfReady() : " }
        }
    }

    /**
     * Only submits FETCH_IN_APP_META_TASK; the caller's context is passed to it unchanged.
     */
    fun fetchInAppMeta(context: Context) {
        sdkInstance.logger.log { "$tag fetchInAppMeta() : " }

        val task = Job(
            "FETCH_IN_APP_META_TASK",
            true,
            FetchInAppMetaTask(context, sdkInstance)
        )

        sdkInstance.taskHandler.execute(task)
    }

    /**
     * Maps the payload to a campaign for the shown tracker; mapping failure clears the tracker.
     * Impression, test-in-app report and state update still run, but the SHOWN lifecycle event
     * goes out only if mapping succeeded.
     */
    fun onInAppShown(activity: Activity, view: View, payload: CampaignPayload) {
        sdkInstance.logger.log { "$tag onInAppShown() : ${payload.campaignId}" }
        val applicationContext = activity.applicationContext
        // Same double-checked lazy creation as InAppHelper in onAppStart.
        val shownHandler = CampaignShownHandler.instance ?: synchronized(CampaignShownHandler::class.java) {
            CampaignShownHandler.instance ?: CampaignShownHandler().also { CampaignShownHandler.instance = it }
        }
        var shownCampaign: InAppCampaign? = null
        try {
            sdkInstance.logger.log { "onInAppShown() : $payload" }
            val inAppCampaign = CampaignMapper.toInAppCampaign(sdkInstance, payload)
            shownCampaign = inAppCampaign
            // HTML and native campaigns are added to the tracker's list; any other type replaces
            // lastShownCampaign.
            if (inAppCampaign !is HtmlCampaign && inAppCampaign !is NativeCampaign) {
                ShownCampaignTracker.lastShownCampaign = inAppCampaign
            } else {
                ShownCampaignTracker.trackCampaign(inAppCampaign)
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "onInAppShown() : " }
            ShownCampaignTracker.lastShownCampaign = null
            // On failure both tracker fields are reset, so no stale campaign from an earlier show
            // stays recorded.
            ShownCampaignTracker.shownCampaigns.clear()
        }
        ImpressionTracker.trackImpression(
            applicationContext,
            CampaignInfo(payload.campaignContext, payload.campaignId, payload.campaignName),
            sdkInstance
        )
        SdkUtils.handleTestInAppShown(sdkInstance, payload.campaignId)
        // Sent with submit and a false flag, unlike most jobs here, which use execute.
        sdkInstance.taskHandler.submit(
            Job(
                "INAPP_UPDATE_CAMPAIGN_STATE_TASK", false,
                ShowCampaignRunnable(applicationContext, sdkInstance, payload.campaignId, 0)
            )
        )
        shownCampaign?.let { dispatchCampaignEvent(it, DismissReason.SHOWN) }
    }

    /**
     * Reports the nudge request, then shows it now or queues the position until onAppStart; before
     * SDK init the whole call is deferred to the task handler.
     */
    fun showNudge(context: Context, inAppPosition: InAppPosition) {
        runCatching {
            sdkInstance.logger.log { "$tag showNudge() : ${inAppPosition}." }
            val ctx = context.applicationContext

            val sdkStatus = SdkStatus.get(sdkInstance).mgr.isInitialized
            // SDK hasn't been initialized yet.
            if (!sdkStatus) {
                sdkInstance.logger.log(3) {
                    "$tag showNudge() : Session not started yet. Executing on Task Handler."
                }

                sdkInstance.taskHandler.executeRunnable {
                    sdkInstance.logger.log { "$tag showNudge() : Executing Show nudge" }
                    showNudge(ctx, inAppPosition)
                }
                return
            }

            // Reported before the module check, so it is recorded even when the module is disabled
            // or the display is not ready.
            SdkUtils.reportNudgeShown(sdkInstance, inAppPosition)
            if (!InAppInstanceProvider.getRepository(ctx, sdkInstance).isModuleEnabled()) {
                return
            }

            //  SDK is not ready
            if (!(displayManager.isSessionActive && displayManager.isScreenVisible)) {
                sdkInstance.logger.log { "$tag showNudge() : Display is not visible or session not started." }

                // Add position to pending calls
                hasPendingNudge = true
                // Positions are added in call order and showPendingNudge takes index 0, so queued
                // nudges come out first in, first out.
                InAppInstanceProvider.getCache(sdkInstance).pendingNudgeCalls.add(inAppPosition)

                return
            }

            sdkInstance.logger.log { "$tag showNudge() : Display available to process." }

            val task = Job("INAPP_SHOW_NUDGE_TASK", false, ShowNudgeTask(ctx, sdkInstance, inAppPosition))
            sdkInstance.taskHandler.execute(task)
        }.onFailure {
            sdkInstance.logger.log(1, it) { "$tag showNudge() : " }
        }
    }

    /**
     * Same init deferral and display gate as showNudge, but a missed call only sets
     * hasPendingSessionChange, with no queue of requests.
     */
    fun showOnSessionChange(context: Context) {
        runCatching {
            val ctx = CoreUtils.getAppContext(context)
            sdkInstance.logger.log { "$tag showOnSessionChange() : " }

            val sdkStatus = SdkStatus.get(sdkInstance).mgr.isInitialized
            // SDK hasn't been initialized yet.
            if (!sdkStatus) {
                sdkInstance.logger.log(3) {
                    "$tag showOnSessionChange() : Session not started yet. Executing on Task Handler."
                }

                sdkInstance.taskHandler.executeRunnable {
                    sdkInstance.logger.log { "$tag showOnSessionChange() : " }
                    showOnSessionChange(ctx)
                }
                return
            }

            //  SDK is not ready
            if (!(displayManager.isSessionActive && displayManager.isScreenVisible)) {
                sdkInstance.logger.log { "$tag showOnSessionChange() : " }

                // show once the app starts again
                hasPendingSessionChange = true
                return
            }

            val job = Job(
                "INAPP_SHOW_ON_SESSION_CHANGE_TASK", true,
                InAppOnSessionTriggerTask(ctx, sdkInstance)
            )

            sdkInstance.taskHandler.execute(job)
        }.onFailure {
            sdkInstance.logger.log(1, it) { "$tag showOnSessionChange() : " }
        }
    }

    /**
     * No init or display checks here; the task gets the application context and the event map.
     */
    fun checkAndShowTriggerBased(
        context: Context,
        eventMap: LinkedHashMap<String, Any>,
    ) {
        val sdkInstance = sdkInstance
        runCatching {
            sdkInstance.logger.log { "$tag checkAndShowTriggerBased() : $eventMap" }
            val taskHandler = sdkInstance.taskHandler
            val appContext = CoreUtils.getAppContext(context)
            val task = Job("INAPP_CHECK_AND_SHOW_TRIGGER_BASED_TASK", false,
                InAppBasedOnTriggerTask(appContext, sdkInstance, eventMap))
            taskHandler.execute(task)
        }.onFailure {
            sdkInstance.logger.log(1, it) { "$tag checkAndShowTriggerBased() : " }
        }
    }

    /**
     * Cancels one scheduled campaign by id. An unknown id returns quietly through the elvis
     * return. The entry stays in scheduledCampaigns; cancelAllCampaigns is where the map gets
     * cleared.
     */
    fun cancelCampaign(campaignId: String) {
        val sdk = sdkInstance
        runCatching {
            val delayedCampaign =
                InAppInstanceProvider.getCache(sdk).scheduledCampaigns[campaignId] ?: return
            val scheduledTask = delayedCampaign.scheduledFuture
            sdk.logger.log { "$tag cancelCampaign: Cancelling scheduled campaign = $delayedCampaign" }

            // cancel(true) may interrupt a run already in progress. isCancelled is false if the
            // task had already finished, so delivery is logged as CANCELLED_BEFORE_DELAY only when
            // the cancel took effect.
            scheduledTask.cancel(true)
            if (scheduledTask.isCancelled) {
                InAppInstanceProvider.getDeliveryLogger(sdk).logCampaignDelivery(delayedCampaign.payload,
                    CampaignDeleteReason.CANCELLED_BEFORE_DELAY)
                sdk.logger.log { "$tag cancelCampaign: Cancelled a scheduled campaign" }
            }
        }.onFailure {
            sdk.logger.log(1, it) {
                "$tag cancelCampaign: Failed to cancel scheduled campaigns."
            }
        }
    }

    fun cancelAllCampaigns() {
        synchronized(campaignLock) {
            try {
                sdkInstance.logger.log { "$tag cancelAllCampaigns() : Cancelling all scheduled campaigns" }
                // Each key goes through cancelCampaign, which catches its own failures, so one bad
                // entry does not stop the others.
                InAppInstanceProvider.getCache(sdkInstance).scheduledCampaigns.forEach { cancelCampaign(it.key) }
            } catch (exception: Throwable) {
                sdkInstance.logger.log(1, exception) {
                    "$tag cancelAllCampaigns() : Failed to cancel scheduled campaigns"
                }
            } finally {
                // Runs in finally, so the map is emptied even if going through it throws.
                InAppInstanceProvider.getCache(sdkInstance).scheduledCampaigns.clear()
            }
        }
    }

    /**
     * The filter is stored at once but applied later on the task handler, so the change takes
     * effect only when that runnable runs.
     */
    fun setCampaignFilter(campaignIds: Set<String>) {
        val sdk = sdkInstance
        try {
            sdk.logger.log { "$tag setCampaignFilterList() : campaignIds $campaignIds" }
            InAppInstanceProvider.getCache(sdk).campaignFilter = campaignIds
            sdk.taskHandler.executeRunnable {
                InAppInstanceProvider.getCache(sdk).applyCampaignFilter()
            }
        } catch (e: Throwable) {
            sdk.logger.log(1, e) { "$tag setCampaignFilterList() : Failed to set campaign campaignFilter List." }
        }
    }

    /**
     * Builds one payload from the campaign and account meta and sends it to every registered
     * lifecycle listener; with no current activity the event is dropped.
     */
    fun dispatchCampaignEvent(inAppCampaign: InAppCampaign, dismissReason: DismissReason) {
        val instance = sdkInstance
        instance.logger.log { "$tag dispatchCampaignEvent() : $inAppCampaign, $dismissReason" }

        val activity = ActivityTracker.currentActivity()
        if (activity == null) {
            instance.logger.log(1) { "$tag dispatchCampaignEvent: activity is null" }
            return
        }

        val inAppPayload = InAppPayload(
            CampaignInfo(inAppCampaign.campaignContext, inAppCampaign.campaignId, inAppCampaign.campaignName),
            CoreUtils.accountMeta(instance)
        )
        val campaignPayload = CampaignPayloadHolder(activity, inAppPayload)
        instance.logger.log { "$tag dispatchCampaignEvent() : $campaignPayload" }

        // get all listener and dispatch to main thread
        for (listener in InAppInstanceProvider.getCache(instance).lifecycleListeners) {
            // Each listener gets its own post to the main thread, so listener code runs there
            // whatever thread dispatched the event.
            CoreUtils.runOnMainThread {
                listener.onLifecycleEvent(dismissReason, campaignPayload)
            }
        }
    }

    /**
     * Shows only the oldest queued nudge position and removes it first, so a failing show does not
     * leave it in the queue.
     */
    fun showPendingNudge(context: Context) {
        val sdk = sdkInstance
        runCatching {
            sdk.logger.log(3) { "$tag showPendingNudge() : Showing the pending nudge" }
            val pendingNudgeCalls = InAppInstanceProvider.getCache(sdk).pendingNudgeCalls

            if (pendingNudgeCalls.isEmpty()) {
                return
            }
            val firstPendingCall = pendingNudgeCalls[0]

            // remove with the element deletes its first equal entry, which is the one at index 0
            // just read.
            pendingNudgeCalls.remove(firstPendingCall)
            sdk.logger.log(3) { "$tag showPendingNudge() : Show Pending $firstPendingCall" }
            showNudge(context, firstPendingCall)
        }.onFailure {
            sdk.logger.log(1, it) { "$tag showPendingNudge() : " }
        }
    }

    /**
     * Runs a TaskRunnable after the campaign's delivery delay in seconds (for example, a delay of
     * 30 runs it 30 seconds later) and stores the future by campaign id so cancelCampaign can
     * reach it.
     */
    fun scheduleCampaign(
        context: Context,
        campaign: CampaignMeta,
        payload: CampaignPayload,
        pushCallback: PushListener?
    ) {
        val sdk = sdkInstance
        runCatching {
            sdk.logger.log {
                "$tag showCampaign: scheduling in ${campaign.meta.deliveryControl.delay} seconds " +
                        "campaignId: ${payload.campaignId}"
            }

            val delay = campaign.meta.deliveryControl.delay
            val job = TaskRunnable(this, context, campaign, payload, pushCallback, 5)
            val scheduledTask = InAppExecutors.scheduler.schedule(
                job,
                delay, TimeUnit.SECONDS
            )
            sdk.logger.log { "${tag}.showCampaign: scheduled successfully: ${payload.campaignId}" }
            // A second campaign with the same id replaces this entry, so cancelCampaign then
            // reaches only the newer future.
            InAppInstanceProvider.getCache(sdk).scheduledCampaigns[payload.campaignId] =
                DelayedCampaign(payload, scheduledTask)
        }.onFailure {
            sdk.logger.log(1, it) { "${tag}.showCampaign: ${payload.campaignId}" }
        }
    }

    /**
     * Clears the cached test session, campaign id and test data, then the repository's data; the
     * sync executor and scheduled campaigns are left running.
     */
    fun reset(context: Context) {
        sdkInstance.logger.log { "$tag reset() : reset called" }
        val cacheEntry = InAppInstanceProvider.getCache(sdkInstance)
        cacheEntry.testSession = null
        cacheEntry.campaignId = null
        cacheEntry.testInAppData = null
        InAppInstanceProvider.getRepository(context, sdkInstance).clearData()
        sdkInstance.logger.log { "$tag reset() : cleared data" }
    }

    /**
     * The setter used by triggerSessionTimeout; it logs each change.
     */
    fun setSessionTimedOut(sessionTimedOut: Boolean) {
        sdkInstance.logger.log {
            "$tag. sessionTimedOut updated to $sessionTimedOut"
        }
        this.sessionTimedOut = sessionTimedOut
    }

}
