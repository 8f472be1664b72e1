/*
 * Receives every activity lifecycle callback and routes it by kind to one of three behaviours.
 * Kind 0 is built from an AppHost and wraps each activity with zzdj.zza. It reaches the host's
 * activity tracker, screen tracker and worker thread, and posts tasks stamped with
 * SystemClock.elapsedRealtime. Kind 1 reads notification message ids and analytics extras from the
 * creating intent, and keeps a queue of ids already handled. Other kinds log each callback and,
 * when InAppManager.handler is set, update the in-app activity hub, auto-dismiss callbacks and
 * lifecycle holder.
 */
package app.runtime;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.measurement.zzdj;
import com.moengage.inapp.internal.InAppHandlerImpl;

import analytics.ConversionEvent;
import analytics.ConversionTracker;
import app.config2.SdkInstance;
import app.core.logs.ModuleLogMessage;
import app.inapp.InAppManager;
import app.lifecycle.logs.ActivityCallbackLogMessage;
import app.lifecycle.logs.ActivityEvents;
import app.logger.LogContext;
import app.logger.LogDispatcher;
import kotlin.jvm.internal.Intrinsics;
import campaigns.ScheduledCallback;
import common.CardJsonUtils;
import common.DelayedIntentTask;
import inapp.ActivityTask;
import inapp.ActivityTrackingHub;
import inapp.AutoDismissCacheLog;
import inapp.AutoDismissCampaignLog;
import inapp.CampaignCache;
import inapp.CleanupTask;
import inapp.InAppController;
import inapp.InAppDismissManager;
import inapp.InAppLifecycleHolder;
import logging.LogPrinter;
import properties.UserPropertyStore;
import referral.ReferrerTask;
import startup.AnalyticsHub;
import nf.MainThreadHandler;

import java.lang.ref.Reference;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;

/**
 * Activity lifecycle callbacks for three users, chosen by {@code kind}:
 * 0 forwards to the measurement host, 1 tracks notification opens from intents,
 * any other kind drives the in-app module.
 */
public final class GlobalActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    /**
     * Chooses the branch in every callback: 0, 1 or anything else. It is final, so an instance
     * keeps one behaviour for its lifetime.
     */
    public final int kind;
    /**
     * The type of this value follows kind. It is the AppHost for the host constructor, a Queue of
     * message ids for int kinds other than 2, and a tag string for kind 2. Each branch casts it to
     * the type it expects.
     */
    public final Object state;

    /**
     * Only the AppHost constructor stores the host in state, and the handle methods cast state to
     * AppHost; this constructor stores a queue or a string instead.
     */
    public GlobalActivityLifecycleObserver(int i) {
        this.kind = i;
        if (i != 2) {
            // recently seen message ids
            this.state = new ArrayDeque(10);
        } else {
            this.state = "Core_GlobalActivityLifecycleObserver";
        }
    }

    /**
     * Takes the message id from "google.message_id", falling back to "message_id". Takes the
     * analytics bundle from "gcm.n.analytics_data" in the intent extras. A repeated id returns
     * before anything is logged, and the bundle is acted on only when its "google.c.a.e" value is
     * "1".
     */
    public final void trackNotificationIntent(Intent intent) {
        Bundle bundle = null;
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String messageId = extras.getString("google.message_id");
                if (messageId == null) {
                    messageId = extras.getString("message_id");
                }
                // An empty or absent id skips the duplicate check, so such intents are processed
                // every time they arrive.
                if (!TextUtils.isEmpty(messageId)) {
                    // each message is only tracked once
                    if (((Queue) this.state).contains(messageId)) {
                        return;
                    }
                    ((Queue) this.state).add(messageId);
                }
                // The analytics bundle is read after the id is queued, so a throw here still
                // leaves the id marked as seen.
                bundle = extras.getBundle("gcm.n.analytics_data");
            }
        } catch (RuntimeException e) {
            // A runtime failure while reading extras is logged and leaves bundle null, which skips
            // all analytics handling below.
            Log.w("FirebaseMessaging", "Failed trying to get analytics data from Intent extras.", e);
        }
        if ((bundle == null ? false : "1".equals(bundle.getString("google.c.a.e"))) && bundle != null) {
            // Only a "google.c.a.tc" value of "1" takes the conversion path; any other value or a
            // missing key just logs at debug level.
            if ("1".equals(bundle.getString("google.c.a.tc"))) {
                ConversionEvent conversionEvent = (ConversionEvent) AnalyticsHub.getInstance().get(ConversionEvent.class);
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Received event with track-conversion=true. Setting user property and reengagement event");
                }
                // The conversion component comes from the analytics hub and may be absent. In that
                // case only a warning is logged, and neither the user property nor the campaign
                // event is written.
                if (conversionEvent != null) {
                    String campaignId = bundle.getString("google.c.a.c_id");
                    ConversionTracker conversionTracker = (ConversionTracker) conversionEvent;
                    // The "_ln" user property is set to the campaign id only when the "fcm" origin
                    // is not excluded and the property is allowed for it.
                    if (!UserPropertyStore.excludedOrigins.contains("fcm") && UserPropertyStore.isAllowed("fcm", "_ln")) {
                        conversionTracker.sdk.client.zzP("fcm", "_ln", campaignId, true);
                    }
                    // The "_cmp" event with source, medium and campaign parameters is logged
                    // whether or not the user property was set above.
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("source", "Firebase");
                    bundle2.putString("medium", "notification");
                    bundle2.putString("campaign", campaignId);
                    conversionTracker.logEvent("fcm", "_cmp", bundle2);
                } else {
                    Log.w("FirebaseMessaging", "Unable to set user property for conversion tracking:  analytics library is missing");
                }
            } else if (Log.isLoggable("FirebaseMessaging", 3)) {
                Log.d("FirebaseMessaging", "Received event with track-conversion=false. Do not set user property");
            }
            // The "_no" event is logged for every bundle that passed the "google.c.a.e" check,
            // whether or not conversion tracking ran.
            CardJsonUtils.logNotificationEvent("_no", bundle);
        }
    }

    /**
     * Looks for a hierarchical URI in the intent data or, failing that, in the referral URL extra,
     * and posts a ReferrerTask with it to the worker. The finally block hands the activity to the
     * activity tracker even when the referrer step throws.
     */
    public final void handleActivityCreated(zzdj zzdjVar, Bundle bundle) {
        try {
            AppContext appContext = (AppContext) ((AppHost) this.state).host;
            DiagnosticLog logger = appContext.logger;
            AppContext.requireActive(logger);
            logger.verbose.log("onActivityCreated");
            Intent intent = zzdjVar.zzc;
            if (intent != null) {
                Uri data = intent.getData();
                // Missing or non-hierarchical data falls back to the referral URL extra. No
                // extras, or an empty extra, leaves data null and skips the referrer step.
                if (data == null || !data.isHierarchical()) {
                    BaseBundle extras = intent.getExtras();
                    if (extras != null) {
                        String referralUrl = extras.getString("com.android.vending.referral_url");
                        if (!TextUtils.isEmpty(referralUrl)) {
                            data = Uri.parse(referralUrl);
                        } else {
                            data = null;
                        }
                    } else {
                        data = null;
                    }
                }
                if (data != null && data.isHierarchical()) {
                    AppContext.requireUtility(appContext.eventLogger);
                    String referrerName = intent.getStringExtra("android.intent.extra.REFERRER_NAME");
                    // launches from Google search or the app crawler are tagged "gs", all others "auto"
                    String origin = !"android-app://com.google.android.googlequicksearchbox/https/www.google.com"
                            .equals(referrerName) && !"https://www.google.com".equals(referrerName)
                            && !"android-app://com.google.appcrawler".equals(referrerName) ? "auto" : "gs";
                    String referrer = data.getQueryParameter("referrer");
                    // A null saved-instance bundle means a fresh creation rather than one restored
                    // from saved state, and ReferrerTask receives that distinction.
                    boolean isFirstCreate = bundle == null;
                    WorkerThread worker = appContext.worker;
                    AppContext.requireActive(worker);
                    // The referrer is processed on the worker thread, not inside this lifecycle
                    // callback.
                    worker.post(new ReferrerTask(this, isFirstCreate, data, origin, referrer));
                }
            }
        } catch (RuntimeException e) {
            // Only runtime exceptions are caught and logged here; the tracker call in finally runs
            // after them as well.
            DiagnosticLog logger = ((AppContext) ((AppHost) this.state).host).logger;
            AppContext.requireActive(logger);
            logger.error.logWithArg(e, "Throwable caught in onActivityCreated");
        } finally {
            ActivityTracker activityTracker = ((AppContext) ((AppHost) this.state).host).activityTracker;
            AppContext.requireComponent(activityTracker);
            activityTracker.onCreated(zzdjVar, bundle);
        }
    }

    /**
     * Clears the tracker's current activity under its lock only when it is this activity. Then, if
     * the feature is enabled, it drops the screen record kept under this activity's zza key.
     */
    public final void handleActivityDestroyed(zzdj zzdjVar) {
        ActivityTracker activityTracker = ((AppContext) ((AppHost) this.state).host).activityTracker;
        AppContext.requireComponent(activityTracker);
        synchronized (activityTracker.lock) {
            if (Objects.equals(activityTracker.currentActivity, zzdjVar)) {
                activityTracker.currentActivity = null;
            }
        }
        if (((AppContext) activityTracker.host).config.isFeatureEnabled()) {
            activityTracker.screens.remove(Integer.valueOf(zzdjVar.zza));
        }
    }

    /**
     * Marks the tracker paused under its lock and then queues timing work. Each path uses a single
     * elapsedRealtime value read after the lock is released.
     */
    public final void handleActivityPaused(zzdj zzdjVar) {
        AppContext appContext = (AppContext) ((AppHost) this.state).host;
        ActivityTracker activityTracker = appContext.activityTracker;
        AppContext.requireComponent(activityTracker);
        synchronized (activityTracker.lock) {
            activityTracker.resumed = false;
            activityTracker.paused = true;
        }
        AppContext trackerContext = (AppContext) activityTracker.host;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // With the feature off, the current screen is cleared and a ScreenStartTask of kind 1 is
        // posted. With it on, the current screen moves to previousScreen and a ScreenEndTask
        // carries this activity's screen record.
        if (!trackerContext.config.isFeatureEnabled()) {
            activityTracker.currentScreen = null;
            WorkerThread worker = trackerContext.worker;
            AppContext.requireActive(worker);
            worker.post(new ScreenStartTask(activityTracker, elapsedRealtime, 1));
        } else {
            ScreenRecord screen = activityTracker.screenFor(zzdjVar);
            activityTracker.previousScreen = activityTracker.currentScreen;
            activityTracker.currentScreen = null;
            WorkerThread worker = trackerContext.worker;
            AppContext.requireActive(worker);
            worker.post(new ScreenEndTask(activityTracker, screen, elapsedRealtime));
        }
        // The screen tracker gets its own PrefsTask with kind 1 and a fresh time read, queued
        // after the activity tracker's work.
        ScreenTracker screenTracker = appContext.screenTracker;
        AppContext.requireComponent(screenTracker);
        AppContext screenContext = (AppContext) screenTracker.host;
        long elapsedRealtime2 = SystemClock.elapsedRealtime();
        WorkerThread screenWorker = screenContext.worker;
        AppContext.requireActive(screenWorker);
        screenWorker.post(new PrefsTask(screenTracker, elapsedRealtime2, 1));
    }

    /**
     * Mirrors the pause path. It posts a PrefsTask with kind 0 first, then marks the tracker
     * resumed and updates its current activity and screen.
     */
    public final void handleActivityResumed(zzdj zzdjVar) {
        AppContext appContext = (AppContext) ((AppHost) this.state).host;
        ScreenTracker screenTracker = appContext.screenTracker;
        AppContext.requireComponent(screenTracker);
        AppContext screenContext = (AppContext) screenTracker.host;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        WorkerThread screenWorker = screenContext.worker;
        AppContext.requireActive(screenWorker);
        screenWorker.post(new PrefsTask(screenTracker, elapsedRealtime, 0));
        ActivityTracker activityTracker = appContext.activityTracker;
        AppContext.requireComponent(activityTracker);
        Object obj = activityTracker.lock;
        synchronized (obj) {
            activityTracker.resumed = true;
            // A change is recorded only when this activity differs from the current one. A
            // repeated resume of the same activity therefore leaves paused as it is and posts no
            // ScreenResumeTask.
            if (!Objects.equals(zzdjVar, activityTracker.currentActivity)) {
                // This nested block locks the same monitor already held, and Java monitors are
                // reentrant, so it does not block.
                synchronized (obj) {
                    activityTracker.currentActivity = zzdjVar;
                    activityTracker.paused = false;
                }
                AppContext changedContext = (AppContext) activityTracker.host;
                if (changedContext.config.isFeatureEnabled()) {
                    // With the feature on, the pending screen is cleared before the kind 1
                    // ScreenResumeTask is queued.
                    activityTracker.pendingScreen = null;
                    WorkerThread changedWorker = changedContext.worker;
                    AppContext.requireActive(changedWorker);
                    changedWorker.post(new ScreenResumeTask(activityTracker, 1));
                }
            }
        }
        AppContext trackerContext = (AppContext) activityTracker.host;
        // With the feature off, the pending screen becomes current and a kind 0 ScreenResumeTask
        // is queued. With it on, this activity's screen record is set as current and the
        // engagement tracker gets a ScreenStartTask of kind 0.
        if (!trackerContext.config.isFeatureEnabled()) {
            activityTracker.currentScreen = activityTracker.pendingScreen;
            WorkerThread trackerWorker = trackerContext.worker;
            AppContext.requireActive(trackerWorker);
            trackerWorker.post(new ScreenResumeTask(activityTracker, 0));
        } else {
            ScreenRecord screen = activityTracker.screenFor(zzdjVar);
            activityTracker.setScreen(zzdjVar.zzb, screen, false);
            NetworkDataSecurityConfigCompanion networkDataSecurityConfigCompanion = ((AppContext) activityTracker.host).engagementTracker;
            AppContext.requireTracker(networkDataSecurityConfigCompanion);
            AppContext companionContext = (AppContext) networkDataSecurityConfigCompanion.host;
            long elapsedRealtime2 = SystemClock.elapsedRealtime();
            WorkerThread companionWorker = companionContext.worker;
            AppContext.requireActive(companionWorker);
            companionWorker.post(new ScreenStartTask(networkDataSecurityConfigCompanion, elapsedRealtime2, 0));
        }
    }

    /**
     * Copies the id, name and referrer name of this activity's screen record into the outgoing
     * state bundle under the screen_service key. This happens only when the feature is enabled, a
     * bundle is given and a record exists for zza.
     */
    public final void handleActivitySaveInstanceState(zzdj zzdjVar, Bundle bundle) {
        ScreenRecord screenRecord;
        ActivityTracker activityTracker = ((AppContext) ((AppHost) this.state).host).activityTracker;
        AppContext.requireComponent(activityTracker);
        if (((AppContext) activityTracker.host).config.isFeatureEnabled() && bundle != null && (screenRecord = (ScreenRecord) activityTracker.screens.get(zzdjVar.zza)) != null) {
            Bundle bundle2 = new Bundle();
            bundle2.putLong("id", screenRecord.id);
            bundle2.putString("name", screenRecord.name);
            bundle2.putString("referrer_name", screenRecord.referrerName);
            bundle.putBundle("com.google.app_measurement.screen_service", bundle2);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // Kind 0 wraps the activity with zzdj.zza before handing it to the host-side handler;
        // kinds 0 and 1 do no logging here.
        switch (this.kind) {
            case 0:
                handleActivityCreated(zzdj.zza(activity), bundle);
                return;
            case 1:
                Intent intent = activity.getIntent();
                if (intent != null) {
                    // On API level 25 or lower, the intent goes to a DelayedIntentTask posted to
                    // the main looper instead of being tracked inline. Higher levels call
                    // trackNotificationIntent directly.
                    if (Build.VERSION.SDK_INT <= 25) {
                        new Handler(Looper.getMainLooper()).post(new DelayedIntentTask(18, this, intent));
                        return;
                    } else {
                        trackNotificationIntent(intent);
                        return;
                    }
                }
                return;
            default:
                // The in-app branch logs every callback first and does further work only when
                // InAppManager.handler is non-null.
                LogContext logContext = LogDispatcher.registry;
                LogPrinter.print(0, null, null, new ActivityCallbackLogMessage(this, activity, 0), 7);
                Set activityEvents = ActivityEvents.entries;
                if (InAppManager.handler != null) {
                    ActivityTrackingHub activityTrackingHub = ActivityTrackingHub.instance;
                    LogPrinter.print(0, null, null, new ActivityTask(activity, 2), 7);
                    // The hub is told the class name of the created activity; the destroy path
                    // below reports the class name the same way.
                    ActivityTrackingHub.onActivityChanged(activity.getClass().getName());
                    return;
                }
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        switch (this.kind) {
            case 0:
                handleActivityDestroyed(zzdj.zza(activity));
                return;
            case 1:
                return;
            default:
                LogContext logContext = LogDispatcher.registry;
                LogPrinter.print(0, null, null, new ActivityCallbackLogMessage(this, activity, 6), 7);
                Set activityEvents = ActivityEvents.entries;
                if (InAppManager.handler != null) {
                    ActivityTrackingHub activityTrackingHub = ActivityTrackingHub.instance;
                    LogPrinter.print(0, null, null, new ActivityTask(activity, 3), 7);
                    ActivityTrackingHub.onActivityChanged(activity.getClass().getName());
                    // RttConfig is also told the destroyed activity's class name before dismiss
                    // callbacks are cancelled.
                    inapp.RttConfig.INSTANCE.onActivityDestroyed(activity.getClass().getName());
                    // drop the auto-dismiss callbacks scheduled for this activity
                    for (InAppController inAppController : (Collection<InAppController>) CampaignCache.controllers.values()) {
                        InAppDismissManager inAppDismissHandler = inAppController.inAppHelper;
                        // Each controller keeps its scheduled callbacks in a map keyed by activity
                        // class name.
                        Map map = inAppDismissHandler.scheduledCallbacks;
                        SdkInstance sdkInstance = inAppDismissHandler.sdkInstance;
                        try {
                            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new AutoDismissCacheLog(inAppDismissHandler, activity, 0), 7);
                            // A class with no scheduled callbacks skips the cancel loop, but its
                            // map entry is still removed below.
                            Set set = (Set) map.get(activity.getClass().getName());
                            if (set != null) {
                                try {
                                    for (ScheduledCallback scheduledCallback : (Set<ScheduledCallback>) set) {
                                        String campaignId = scheduledCallback.campaignId;
                                        Runnable runnable = scheduledCallback.runnable;
                                        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new AutoDismissCampaignLog(inAppDismissHandler, campaignId, 1), 7);
                                        MainThreadHandler.handler.removeCallbacks(runnable);
                                    }
                                } catch (Throwable th) {
                                    // A failure while cancelling ends the loop for this
                                    // controller, yet the map entry is still removed afterwards.
                                    LogDispatcher.dispatch(sdkInstance.logger, 1, th, null, new CleanupTask(inAppDismissHandler, 9), 4);
                                }
                            }
                            // The entry is removed after its runnables are taken off the main
                            // thread handler, so it does not stay in the map once this step
                            // completes.
                            map.remove(activity.getClass().getName());
                        } catch (Throwable th2) {
                            // A failure for one controller is logged, and the loop continues with
                            // the next controller.
                            LogDispatcher.dispatch(sdkInstance.logger, 1, th2, null, new CleanupTask(inAppDismissHandler, 10), 4);
                        }
                    }
                    return;
                }
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        switch (this.kind) {
            case 0:
                handleActivityPaused(zzdj.zza(activity));
                return;
            case 1:
                return;
            // On pause the in-app branch logs the callback and changes no hub or dismiss state.
            default:
                LogContext logContext = LogDispatcher.registry;
                LogPrinter.print(0, null, null, new ActivityCallbackLogMessage(this, activity, 3), 7);
                Set set = ActivityEvents.entries;
                InAppHandlerImpl inAppHandlerImpl = InAppManager.handler;
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        switch (this.kind) {
            case 0:
                handleActivityResumed(zzdj.zza(activity));
                return;
            case 1:
                return;
            default:
                LogContext logContext = LogDispatcher.registry;
                LogPrinter.print(0, null, null, new ActivityCallbackLogMessage(this, activity, 4), 7);
                Set activityEvents = ActivityEvents.entries;
                if (InAppManager.handler != null) {
                    ActivityTrackingHub activityTrackingHub = ActivityTrackingHub.instance;
                    LogPrinter.print(0, null, null, new ActivityTask(activity, 0), 7);
                    // On resume the hub records this activity with the flag true;
                    // onActivityStarted passes false for the same call.
                    ActivityTrackingHub.setActivity(activity, true);
                    return;
                }
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        switch (this.kind) {
            case 0:
                handleActivitySaveInstanceState(zzdj.zza(activity), bundle);
                return;
            case 1:
                return;
            default:
                LogContext logContext = LogDispatcher.registry;
                // Save-instance-state is only logged for the in-app branch.
                LogPrinter.print(0, null, null, new ActivityCallbackLogMessage(this, activity, 2), 7);
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        // Only the in-app branch reacts to a start; kinds 0 and 1 return at once.
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            default:
                LogContext logContext = LogDispatcher.registry;
                LogPrinter.print(0, null, null, new ActivityCallbackLogMessage(this, activity, 5), 7);
                // Every core SDK instance's handler is told of the start before the in-app check,
                // so this runs even when InAppManager.handler is null.
                for (SdkInstance instance : app.events.CoreSdkStatus.getAllInstances().values()) {
                    app.events.CoreSdkStatus.getHandler(activity, instance).onActivityStart(new lifecycle.ActivityMeta(activity));
                }
                Set activityEvents = ActivityEvents.entries;
                if (InAppManager.handler != null) {
                    ActivityTrackingHub activityTrackingHub = ActivityTrackingHub.instance;
                    ActivityTrackingHub.setActivity(activity, false);
                    InAppLifecycleHolder inAppLifecycleHolder = InAppLifecycleHolder.instance;
                    // The holder is created on first use. The null check is repeated under the
                    // class lock so that a holder stored by another thread in the meantime is
                    // reused.
                    if (inAppLifecycleHolder == null) {
                        synchronized (InAppLifecycleHolder.class) {
                            inAppLifecycleHolder = InAppLifecycleHolder.instance;
                            if (inAppLifecycleHolder == null) {
                                inAppLifecycleHolder = new InAppLifecycleHolder();
                            }
                            InAppLifecycleHolder.instance = inAppLifecycleHolder;
                        }
                    }
                    inAppLifecycleHolder.update(false);
                    return;
                }
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            default:
                LogContext logContext = LogDispatcher.registry;
                LogPrinter.print(0, null, null, new ActivityCallbackLogMessage(this, activity, 1), 7);
                Set activityEvents = ActivityEvents.entries;
                if (InAppManager.handler != null) {
                    ActivityTrackingHub activityTrackingHub = ActivityTrackingHub.instance;
                    try {
                        LogPrinter.print(0, null, null, new ActivityTask(activity, 1), 7);
                        Reference reference = ActivityTrackingHub.currentActivityRef;
                        // The hub's reference is cleared only while it still points at this
                        // stopping activity. A reference to another activity, or an empty one,
                        // compares unequal and is left in place.
                        if (Intrinsics.areEqual(reference != null ? (Activity) reference.get() : null, activity)) {
                            LogPrinter.print(0, null, null, new ModuleLogMessage(14), 7);
                            ActivityTrackingHub.currentActivityRef = null;
                        }
                        return;
                    } catch (Throwable th) {
                        // A throwable in the stop handling is logged and does not propagate out of
                        // the callback.
                        LogContext logContext2 = LogDispatcher.registry;
                        LogPrinter.print(1, th, null, new ModuleLogMessage(15), 4);
                        return;
                    }
                }
                return;
        }
    }

    /**
     * Host constructor, fixed to kind 0. Every handle method casts the stored AppHost through its
     * host field to an AppContext.
     */
    public GlobalActivityLifecycleObserver(AppHost appHost) {
        this.kind = 0;
        this.state = appHost;
    }
}
