package inapp

import android.app.Activity
import app.config2.SdkInstance
import app.push.listener.PushListener
import callbacks.TestCampaignListener
import campaign.data.SelfHandledCampaign
import campaign.data.SelfHandledCampaignData
import campaigns.InAppCampaign
import crypto.BitmapRequest
import inapp.model.CampaignEntity
import inapp.payload.CampaignPayload
import payload.SelfHandledCampaignPayload
import json.JsonMapper
import org.json.JSONObject
import utils.CoreUtils

/** In-app helpers that read the instance's in-app state. */
object InAppStorage {
    @JvmField val cache = LinkedHashMap<String, Any>()

    // Other readers name the same map.
    @JvmField val listeners = cache

    /** True when one of the campaign's contexts is among the contexts currently set. */
    @JvmStatic
    fun hasMatchingContext(
        sdkInstance: SdkInstance,
        currentContexts: Set<String>,
        campaignContexts: Collection<String>
    ): Boolean {
        val matched = campaignContexts.any { it in currentContexts }
        sdkInstance.logger.log { "InApp_9.1.1_Utils hasMatchingContext() : $campaignContexts in $currentContexts: $matched" }
        return matched
    }

    /** Hands a self-handled campaign to the app's listener on the main thread; null when there is none. */
    @JvmStatic
    fun notifySelfHandledCallback(
        sdkInstance: SdkInstance,
        campaignData: BitmapRequest?,
        campaign: SelfHandledCampaign?,
        listener: PushListener?
    ) {
        listener ?: return
        val data = if (campaignData == null || campaign == null) null
        else SelfHandledCampaignData(campaignData, CoreUtils.accountMeta(sdkInstance), campaign)
        sdkInstance.logger.log { "InApp_9.1.1_Utils notifySelfHandledCallback() : $data" }
        CoreUtils.runOnMainThread { listener.onEvent(data) }
    }

    /** Hands the test session's campaigns to the app's listener on the main thread. */
    @JvmStatic
    fun notifyTestCallback(
        sdkInstance: SdkInstance,
        campaigns: List<InAppCampaign>,
        session: testinapp.CampaignSession?,
        listener: TestCampaignListener?
    ) {
        listener ?: return
        sdkInstance.logger.log { "InApp_9.1.1_Utils notifyTestCallback() : $campaigns" }
        CoreUtils.runOnMainThread { listener.onTestCampaignsAvailable(campaigns, session) }
    }

    /** The meta of the running test session that its events carry, or null without one. */
    @JvmStatic
    fun getCurrentState(sdkInstance: SdkInstance): JSONObject? =
        CampaignCache.getCache(sdkInstance).testSession?.let { JsonMapper.toJson(it) }

    /** The activity's orientation, as Configuration.orientation gives it. */
    @JvmStatic
    fun screenOrientation(activity: Activity): Int = activity.resources.configuration.orientation

    /** True for a campaign with a delivery delay: it is scheduled, not shown at once. */
    @JvmStatic
    fun isDisplayable(campaign: CampaignEntity): Boolean = campaign.meta.deliveryControl.delay > 0

    /** In-app may be shown for this instance. */
    @JvmStatic
    fun isEnabled(context: android.content.Context, sdkInstance: SdkInstance): Boolean =
        CampaignCache.getRepository(context, sdkInstance).isModuleEnabled()

    /** A non-intrusive campaign was dismissed: it leaves the shown list and frees its position. */
    @JvmStatic
    fun markDismissed(sdkInstance: SdkInstance, campaign: InAppCampaign, campaignType: String) {
        sdkInstance.logger.log { "InApp_9.1.1_Utils markDismissed() : ${campaign.campaignId} $campaignType" }
        repository.ShownCampaignTracker.shownCampaigns.removeAll { it.campaignId == campaign.campaignId }
        RttConfig.onCampaignRemoved(campaign.campaignId)
    }

    /** The campaign still passes the display rules of the current screen and contexts. */
    @JvmStatic
    fun canShow(context: android.content.Context, sdkInstance: SdkInstance, campaign: CampaignEntity, payload: CampaignPayload): Boolean {
        val eligible = eligibleCampaigns(sdkInstance).any { it.meta.campaignId == campaign.meta.campaignId }
        sdkInstance.logger.log { "InApp_9.1.1_Utils canShow() : ${payload.campaignId} $eligible" }
        return eligible
    }

    /** Hands a self-handled campaign that waited out its delay to the app's listener. */
    @JvmStatic
    fun handleSelfHandled(sdkInstance: SdkInstance, payload: SelfHandledCampaignPayload, campaign: CampaignEntity, listener: PushListener?) =
        notifySelfHandledCallback(
            sdkInstance,
            BitmapRequest(payload.campaignContext, payload.campaignId, payload.campaignName),
            SelfHandledCampaign(JSONObject(campaign.payload).optString("payload"), campaign.meta.dismissInterval, campaign.meta.rules.filter),
            listener
        )
}
