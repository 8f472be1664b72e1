/*
 * Tracks self-handled in-app clicks and dismissals as core events whose attributes are the
 * campaign's id, name and context.
 */
package g5

import android.content.Context
import app.config2.Event
import app.config2.SdkInstance
import core.tasks.CoreUtils
import crypto.BitmapRequest
import org.json.JSONObject

/**
 * Tracks the clicks and dismissals that the Flutter side reports for self-handled in-apps, with
 * the campaign's id, name and context.
 */
object InAppEvents {
    @JvmStatic
    fun selfHandledClicked(context: Context, sdkInstance: SdkInstance, campaignData: BitmapRequest, widgetId: Int?) {
        // The click event also carries widget_id; putOpt leaves it out when the widget id is null.
        CoreUtils.trackEvent(context, Event("MOE_IN_APP_CLICKED", attributes(campaignData).putOpt("widget_id", widgetId)), sdkInstance)
    }

    @JvmStatic
    fun selfHandledDismissed(context: Context, sdkInstance: SdkInstance, campaignData: BitmapRequest, widgetId: Int?) {
        CoreUtils.trackEvent(context, Event("MOE_IN_APP_DISMISSED", attributes(campaignData)), sdkInstance)
    }

    /**
     * putOpt leaves out a null name or context, so the event carries only what the campaign has.
     */
    private fun attributes(campaignData: BitmapRequest) = JSONObject()
        .put("campaign_id", campaignData.campaignId)
        .putOpt("campaign_name", campaignData.campaignName)
        .putOpt("campaign_context", campaignData.campaignContext)
}
