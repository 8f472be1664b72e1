package inapp

import android.content.Context
import app.config2.SdkInstance
import campaign.InAppCampaign
import core.tasks.InAppUtils
import kotlinx.serialization.json.JsonObject
import testinapp.CampaignSession

/**
 * Starts a test session for the campaign a push payload named, with the payload's campaign
 * attributes; the controller keeps it as its test campaign so that a failed start can be retried.
 */
fun InAppUtils.showTestInApp(
    context: Context,
    sdkInstance: SdkInstance,
    inAppCampaign: InAppCampaign,
    campaignAttributes: JsonObject = JsonObject(emptyMap())
) {
    val session = CampaignSession(inAppCampaign.campaignId, campaignAttributes, System.currentTimeMillis(), inAppCampaign.version)
    val controller = CampaignCache.getController(sdkInstance)
    controller.testCampaign = session
    controller.startTestCampaign(context, session)
}
