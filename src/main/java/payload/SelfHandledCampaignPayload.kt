package payload

import inapp.payload.CampaignPayload

/** A campaign that the app draws itself: it is handed to the app's listener instead of shown. */
class SelfHandledCampaignPayload(campaignId: String, campaignName: String?, campaignContext: Any?, interval: Long) :
    CampaignPayload(campaignId, campaignName, campaignContext, null, interval, "SELF_HANDLED")
