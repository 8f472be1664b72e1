package inapp

import android.view.View
import android.widget.FrameLayout
import app.config2.SdkInstance
import campaign.NudgePayload
import campaign.TemplateNudgePayload
import inapp.payload.CampaignPayload
import nudges.NudgePosition

/**
 * What is on screen, for the display rules: whether a campaign that covers the screen is visible,
 * and the nudges on each screen by campaign id, at most one per position.
 */
object RttConfig {
    @JvmField @Volatile var isCampaignVisible = false

    /** The screen that the visible campaign covers. */
    @JvmField @Volatile var visibleOn: String? = null

    @JvmField val shownNudges = LinkedHashMap<String, LinkedHashMap<String, NudgePosition>>()

    /** Another nudge already holds this position on the screen. */
    fun isPositionUnavailable(payload: NudgePosition, activityName: String): Boolean = synchronized(shownNudges) {
        payload != NudgePosition.ANY && shownNudges[activityName]?.containsValue(payload) == true
    }

    /** Every position of the screen holds a nudge. */
    fun hasReachedMaxShowLimit(activityName: String): Boolean = synchronized(shownNudges) {
        (shownNudges[activityName]?.size ?: 0) >= NudgePosition.values().count { it != NudgePosition.ANY }
    }

    /** The view is not on screen yet; the campaign then takes its place in what is shown. */
    fun canShowCampaign(root: FrameLayout, view: View, payload: CampaignPayload, sdkInstance: SdkInstance, activityName: String): Boolean {
        if (view.parent != null) {
            sdkInstance.logger.log { "InApp_9.1.1_RttConfig canShowCampaign() : view of ${payload.campaignId} is already on screen" }
            return false
        }
        val position = when (payload) {
            is NudgePayload -> payload.position
            is TemplateNudgePayload -> payload.position
            else -> null
        }
        if (position == null) {
            isCampaignVisible = true
            visibleOn = activityName
        } else {
            synchronized(shownNudges) { shownNudges.getOrPut(activityName) { LinkedHashMap() }[payload.campaignId] = position }
        }
        return true
    }

    /** The activity went, and the campaigns on its screen with it. */
    fun onActivityDestroyed(activityName: String) {
        synchronized(shownNudges) { shownNudges.remove(activityName) }
        if (visibleOn == activityName) isCampaignVisible = false
    }

    /** The campaign left the screen: its position, or the covered screen, is free again. */
    fun onCampaignRemoved(campaignId: String) {
        if (!removeNudge(campaignId)) isCampaignVisible = false
    }

    /** Frees the campaign's nudge position on every screen; false when it held none. */
    fun removeNudge(campaignId: String): Boolean =
        synchronized(shownNudges) { shownNudges.values.map { it.remove(campaignId) }.any { it != null } }
}

/** A non-intrusive campaign could not be shown: the place it took on screen is given back. */
fun handleNonIntrusiveCampaign(sdkInstance: SdkInstance, payload: CampaignPayload) {
    if (payload.templateType != "NON_INTRUSIVE") return
    sdkInstance.logger.log { "InApp_9.1.1_Utils handleNonIntrusiveCampaign() : ${payload.campaignId}" }
    RttConfig.removeNudge(payload.campaignId)
}
