package analytics

import android.content.Context
import app.config2.Event
import app.config2.SdkInstance
import campaigns.InAppCampaign
import core.tasks.CoreUtils
import org.json.JSONObject

/** Tracks the in-app events that the SDK itself raises for a campaign. */
object MapBuilder {
    /** The campaign went away by itself after its interval; [source] tells how. */
    @JvmStatic
    fun addAutoDismissEvent(context: Context, sdkInstance: SdkInstance, campaign: InAppCampaign, source: String) {
        val attributes = JSONObject()
            .put("campaign_id", campaign.campaignId)
            .putOpt("campaign_name", campaign.campaignName)
            .putOpt("campaign_context", campaign.campaignContext)
            .put("source", source)
        CoreUtils.trackEvent(context, Event("MOE_IN_APP_AUTO_DISMISS", attributes), sdkInstance)
    }
}
