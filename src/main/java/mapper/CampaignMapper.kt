/*
 * Picks the campaign class from the payload's in-app type and copies the same four fields into
 * each. A null type gives the base InAppCampaign.
 */
package mapper

import app.config2.SdkInstance
import campaigns.HtmlCampaign
import campaigns.InAppCampaign
import campaigns.NativeCampaign
import inapp.InAppType
import inapp.payload.CampaignPayload

/** Turns a display payload into the campaign type that matches how it is drawn. */
object CampaignMapper {
    @JvmStatic
    fun toInAppCampaign(sdkInstance: SdkInstance, payload: CampaignPayload): InAppCampaign {
        // The message is passed as a lambda, so its text is built only if the logger calls it.
        sdkInstance.logger.log { "InApp_9.1.1_CampaignMapper toInAppCampaign() : ${payload.campaignId} ${payload.inAppType}" }
        return when (payload.inAppType) {
            InAppType.HTML -> HtmlCampaign(payload.campaignId, payload.campaignName, payload.campaignContext, payload.templateType)
            InAppType.NATIVE -> NativeCampaign(payload.campaignId, payload.campaignName, payload.campaignContext, payload.templateType)
            // Listing null along with both enum values keeps this when exhaustive. An added
            // InAppType would then fail to compile here.
            null -> InAppCampaign(payload.campaignId, payload.campaignName, payload.campaignContext, payload.templateType)
        }
    }
}
