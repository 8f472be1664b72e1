package inapp

import app.network.SuccessResponse
import app.push.PushUtils
import app.sync.util.HtmlAssetStore
import java.io.File
import exceptions.NetworkRequestException
import inapp.data.CampaignRepository
import inapp.model.CampaignEntity
import json.CampaignAttributes
import json.JsonMapper
import kotlinx.serialization.json.JsonObject
import org.json.JSONArray
import org.json.JSONObject
import rules.DisplayRules
import testinapp.CampaignSession

/**
 * Asks the backend for the instance's in-app campaigns ("v1/inapps/meta") and stores what it
 * returns; a call without a successful answer throws NetworkRequestException.
 */
fun CampaignRepository.syncMeta(
    application: JSONObject,
    metaProvider: JSONObject,
    appStatus: JsonObject,
    attributes: CampaignAttributes,
    session: CampaignSession?
) {
    val body = JSONObject()
        .put("app", application)
        .put("device", metaProvider)
        .put("app_status", JSONObject(appStatus.toString()))
        .put("attributes", JSONObject(attributes.toString()))
        .putOpt("test_session", session?.let { JsonMapper.toJson(it) })
    val response = PushUtils.post(sdkInstance, "v1/inapps/meta", body, true)
    if (response !is SuccessResponse) throw NetworkRequestException("in-app meta sync failed: $response")
    val list = JSONObject(response.body).optJSONArray("campaigns") ?: JSONArray()
    localRepository.storeCampaigns(list)
    loadCampaigns(list)
    // The test session's campaign, as the answer gives it, is what the session's trigger events are validated against;
    // the trigger events that waited for it are processed now.
    val testCampaign = (0 until list.length()).map { list.getJSONObject(it) }.firstOrNull { it.optString("campaign_id") == session?.campaignId }
    if (testCampaign != null) {
        CampaignCache.getCache(sdkInstance).campaignMeta =
            campaign.CampaignMeta(testCampaign.optString("type"), campaign.CampaignMeta.Content(testCampaign.optString("template_type")))
        CampaignCache.getEventRecorder(sdkInstance).processCachedEvents()
    }
    localRepository.storeLastSyncTime(System.currentTimeMillis())
}

/** Puts the campaigns of a /meta/ answer into memory; they are the ones the last sync returned. */
fun CampaignRepository.loadCampaigns(list: JSONArray) {
    val fetched = LinkedHashMap<String, CampaignEntity>()
    for (i in 0 until list.length()) {
        val campaign = list.getJSONObject(i)
        val contexts = campaign.optJSONArray("contexts")
        val rules = DisplayRules(
            if (campaign.isNull("screen_name")) null else campaign.getString("screen_name"),
            (0 until (contexts?.length() ?: 0)).mapTo(LinkedHashSet()) { contexts!!.getString(it) }
        )
        val meta = CampaignEntity.Meta(
            campaign.getString("campaign_id"),
            CampaignEntity.Rules(rules),
            CampaignEntity.DeliveryControl(campaign.optLong("delay")),
            campaign.optLong("dismiss_interval")
        )
        fetched[meta.campaignId] = CampaignEntity(meta, campaign.toString())
        // An HTML campaign's page is kept as the file <campaign id>/html, where its view engine reads it.
        val html = campaign.optString("html")
        val appContext = context
        if (html.isNotEmpty() && appContext != null) {
            HtmlAssetStore(File(appContext.filesDir, sdkInstance.instanceMeta.instanceId))
                .save(meta.campaignId, "html", html.byteInputStream())
        }
    }
    synchronized(campaigns) {
        campaigns.clear()
        campaigns.putAll(fetched)
    }
    synchronized(syncedCampaignIds) {
        syncedCampaignIds.clear()
        syncedCampaignIds.addAll(fetched.keys)
    }
}
