package inapp

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.config2.SdkInstance
import campaigns.InAppCampaign
import core.tasks.InAppUtils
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
}
