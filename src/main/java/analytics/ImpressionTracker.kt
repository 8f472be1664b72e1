package analytics

import android.content.Context
import app.config2.Event
import app.config2.SdkInstance
import core.tasks.CoreUtils
import crypto.BitmapRequest
import org.json.JSONObject

/** Tracks that an in-app campaign was shown, with the campaign's id, name and context. */
object ImpressionTracker {
    @JvmStatic
    fun trackImpression(context: Context, campaignInfo: BitmapRequest, sdkInstance: SdkInstance) {
        val attributes = JSONObject()
            .put("campaign_id", campaignInfo.campaignId)
            .putOpt("campaign_name", campaignInfo.campaignName)
            .putOpt("campaign_context", campaignInfo.campaignContext)
        CoreUtils.trackEvent(context, Event("MOE_IN_APP_SHOWN", attributes), sdkInstance)
    }
}
