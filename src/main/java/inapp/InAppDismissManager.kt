package inapp

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import app.config2.ViewDimension
import app.inapp.view.HtmlInAppViewEngine
import app.inapp.view.NativeViewEngine
import models.NetworkRequestConfigDefaults
import nf.MainThreadHandler
import android.view.View
import android.view.ViewGroup
import app.config2.SdkInstance
import campaigns.InAppCampaign
import core.tasks.InAppUtils
import inapp.model.CampaignEntity
import inapp.payload.CampaignPayload
import repository.ShownCampaignTracker
import campaigns.ScheduledCallback

/** Shows and dismisses one instance's in-app views and keeps their auto-dismiss callbacks. */
class InAppDismissManager(@JvmField val sdkInstance: SdkInstance) {
    @JvmField val tag = "InApp_9.1.1_InAppDismissManager"

    /** Auto-dismiss callbacks, grouped by the activity's class name. */
    @JvmField val scheduledCallbacks = LinkedHashMap<String, MutableSet<ScheduledCallback>>()

    // Other readers name the same map.
    @JvmField val cache = scheduledCallbacks

    /** Takes a campaign's view off the screen and tells the lifecycle listeners. */
    fun dismissView(context: Context, view: View, campaign: InAppCampaign) {
        (view.parent as? ViewGroup)?.removeView(view)
        RttConfig.onCampaignRemoved(campaign.campaignId)
        InAppUtils.dismissCampaign(sdkInstance, campaign)
    }

    /** The campaign's auto-dismiss callback on this activity has run, so it is dropped. */
    fun saveDismissState(context: Context, campaign: InAppCampaign, activityName: String) {
        synchronized(scheduledCallbacks) {
            scheduledCallbacks[activityName]?.removeAll { it.campaignId == campaign.campaignId }
        }
    }

    fun logDismissed(activityName: String, campaignId: String) =
        sdkInstance.logger.log { "$tag logDismissed() : $campaignId on $activityName" }

    /** True while the campaign is on screen, so that it may be taken off. */
    fun isEligible(context: Context, activityName: String?, payload: CampaignPayload): Boolean =
        ShownCampaignTracker.shownCampaigns.any { it.campaignId == payload.campaignId }

    /** Puts a campaign's view on screen; with an interval, it is dismissed by itself after it. */
    fun addCampaignView(root: FrameLayout, payload: CampaignPayload, view: View, activity: Activity) {
        sdkInstance.logger.log(message = InAppCampaignLog(this, payload, 1))
        root.addView(view)
        if (payload.interval <= 0) return
        val activityName = activity.javaClass.name
        val runnable = CampaignTaskRunnable(root, view, this, payload, activity, activityName)
        synchronized(scheduledCallbacks) {
            scheduledCallbacks.getOrPut(activityName) { LinkedHashSet() }.add(ScheduledCallback(payload.campaignId, runnable))
        }
        sdkInstance.logger.log(message = InAppCampaignLog(this, payload, 6))
        MainThreadHandler.handler.postDelayed(runnable, payload.interval * 1000)
    }

    /**
     * Builds a campaign's view on the current activity and shows it, on the main thread. An HTML
     * campaign, or a native one whose payload has its primary container, has a view engine; for
     * others the campaign is logged as not shown and false is returned.
     */
    fun buildAndShowInApp(context: Context, campaign: CampaignEntity, payload: CampaignPayload): Boolean {
        sdkInstance.logger.log(message = InAppCampaignLog(this, payload, 0))
        val metrics = context.resources.displayMetrics
        val statusBarId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (statusBarId > 0) context.resources.getDimensionPixelSize(statusBarId) else 0
        val viewMeta = NetworkRequestConfigDefaults(ViewDimension(metrics.widthPixels, metrics.heightPixels), statusBarHeight)
        val nativeEngine = if (payload.inAppType == InAppType.NATIVE) NativeViewEngine.forCampaign(context, sdkInstance, payload, viewMeta, campaign.payload) else null
        if (payload.inAppType != InAppType.HTML && nativeEngine == null) {
            sdkInstance.logger.log(message = LogMessageSupplier(20, this, campaign))
            return false
        }
        return MainThreadHandler.handler.post {
            val activity = ActivityTrackingHub.currentActivity() ?: return@post
            val view = if (nativeEngine != null) nativeEngine.createInApp(activity) ?: return@post
                else HtmlInAppViewEngine(activity, sdkInstance, payload, viewMeta).createInApp()
            InAppShowTask(this, payload, false, activity, view).invoke()
        }
    }

    /** A campaign's view is on screen. */
    fun onCampaignShown(activity: Activity, view: View, payload: CampaignPayload) =
        CampaignCache.getController(sdkInstance).onInAppShown(activity, view, payload)
}
