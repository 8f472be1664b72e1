package yj

import callbacks.SelfHandledListener
import campaign.data.SelfHandledCampaignData
import campaign.data.SelfHandledCampaignsData
import listeners.CampaignListener
import org.json.JSONArray
import org.json.JSONObject

/**
 * Hands the self-handled campaigns of one app id to the Flutter side, the list as
 * "onSelfHandledCampaigns" and a single one as "onSelfHandledCampaign", or queues them for that
 * app id until the Flutter side initialises it. Each campaign is in the form that the Flutter side
 * sends back with its self-handled callbacks; none gives an empty list or no "campaign".
 */
class SelfHandledCampaignsCallback(bridge: PluginBridge, private val appId: String) : CampaignListener, SelfHandledListener {

    override fun onCampaignsAvailable(data: SelfHandledCampaignsData?) {
        val campaigns = JSONArray()
        data?.campaigns?.forEach { campaigns.put(toJson(it as SelfHandledCampaignData)) }
        emit("onSelfHandledCampaigns", JSONObject().put("campaigns", campaigns))
    }

    override fun onEvent(data: SelfHandledCampaignData?) {
        emit("onSelfHandledCampaign", JSONObject().putOpt("campaign", data?.let { toJson(it) }))
    }

    private fun emit(method: String, data: JSONObject) = EventRecorder.emit(appId, method, data)

    private fun toJson(campaign: SelfHandledCampaignData): JSONObject = JSONObject()
        .put(
            "campaignData", JSONObject()
                .put("campaignId", campaign.campaignData.campaignId)
                .putOpt("campaignName", campaign.campaignData.campaignName)
                .putOpt("campaignContext", JSONObject.wrap(campaign.campaignData.campaignContext))
        )
        .put(
            "selfHandled", JSONObject()
                .put("payload", campaign.selfHandledCampaign.payload)
                .put("dismissInterval", campaign.selfHandledCampaign.dismissInterval)
        )
}
