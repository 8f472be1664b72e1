package storage

import android.content.Context
import app.config2.ObjectPayload
import app.config2.ObjectPayloadAlt
import app.config2.PayloadValue
import app.network.SuccessResponse
import app.push.PushUtils
import entity.CampaignRecord
import entity.EventRecord
import kotlinx.serialization.json.JsonObject
import app.config2.SdkInstance
import campaignstate.SyncCursor
import inapp.Entity
import inapp.CampaignCache
import inapp.loadCampaigns
import json.JsonMapper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import testinapp.CampaignSession

/**
 * One instance's stored in-app data, in its preferences: the campaigns of the last /meta/ sync,
 * when that sync ran, and the test in-app session.
 */
class Database(private val context: Context, @JvmField val sdkInstance: SdkInstance) {
    @JvmField val tag = "InApp_9.1.1_Database"

    private val preferences by lazy { StorageRegistry.createStorage(context, sdkInstance) }

    fun storeTestSession(sessionJson: String?) {
        if (sessionJson == null) preferences.remove(TEST_SESSION) else preferences.putString(TEST_SESSION, sessionJson)
    }

    fun fetchSession(): CampaignSession? {
        val json = preferences.getString(TEST_SESSION, null) ?: return null
        return try {
            JsonMapper.toCampaignSession(JSONObject(json))
        } catch (e: JSONException) {
            null
        }
    }

    /** The test in-app events and campaigns waiting to be sent and shown. */
    val dao by lazy { TestInAppDao(preferences) }

    /** The attributes the stored campaign with this id carries, or null. */
    fun getCampaignAttributes(campaignId: String): JSONObject? {
        val campaigns = getCampaigns()
        return (0 until campaigns.length()).map { campaigns.getJSONObject(it) }
            .firstOrNull { it.optString("campaign_id") == campaignId }?.optJSONObject("attributes")
    }

    fun getPendingEvents(): List<EventRecord> = dao.getEvents()

    fun getPendingCampaigns(): List<CampaignRecord> = dao.getCampaigns()

    /**
     * Sends a test campaign's payload, with the default attributes, to "v1/inapps/test"; the
     * campaigns it answers are loaded like a /meta/ sync's and shown where they are eligible.
     * ObjectPayload(null) when the request fails.
     */
    fun showCampaign(context: Context, campaignId: String, campaignPayload: String, attributes: JsonObject): PayloadValue {
        val body = JSONObject().put("campaign_id", campaignId).put("payload", JSONObject(campaignPayload))
            .put("attributes", JSONObject(attributes.toString()))
        val response = PushUtils.post(sdkInstance, "v1/inapps/test", body, true)
        if (response !is SuccessResponse) return ObjectPayload(null)
        val campaigns = JSONObject(response.body).optJSONArray("campaigns") ?: JSONArray()
        CampaignCache.getRepository(context, sdkInstance).run { loadCampaigns(campaigns); updateCampaignCache() }
        CampaignCache.getController(sdkInstance).showInAppIfReady(context)
        return ObjectPayloadAlt(campaigns)
    }

    fun getLastSyncTime(): Long = preferences.getLong(LAST_SYNC_TIME, 0L)

    fun storeLastSyncTime(time: Long) = preferences.putLong(LAST_SYNC_TIME, time)

    /** When the app-open handler last asked for the meta, apart from when a /meta/ sync last succeeded. */
    fun getLastTime(): Long = preferences.getLong(LAST_APP_OPEN_SYNC_TIME, 0L)

    fun setLastTime(time: Long) = preferences.putLong(LAST_APP_OPEN_SYNC_TIME, time)

    fun storeCampaigns(campaigns: JSONArray) = preferences.putString(CAMPAIGNS, campaigns.toString())

    fun getCampaigns(): JSONArray = JSONArray(preferences.getString(CAMPAIGNS, null) ?: "[]")

    /** The stored campaign with this id as a row, its display state from its "state" object; null when none is stored. */
    fun findAtServer(campaignId: String): Entity? {
        val campaigns = getCampaigns()
        val campaign = (0 until campaigns.length()).map { campaigns.getJSONObject(it) }
            .firstOrNull { it.optString("campaign_id") == campaignId } ?: return null
        val state = campaign.optJSONObject("state") ?: JSONObject()
        return Entity(
            -1L, campaignId, campaign.optString("type"), campaign.optString("status"), campaign.optString("template_type"),
            SyncCursor(state.optLong("show_count", 0L), state.optLong("last_show_time", 0L), state.optBoolean("is_clicked", false)),
            campaign.optLong("priority"), campaign.optLong("last_updated_time"), campaign.optLong("deletion_time"),
            campaign.optLong("last_received_time"), campaign.toString()
        )
    }

    /** When an in-app campaign was last shown, for the global display delay. */
    fun storeLastShowTime(time: Long) = preferences.putLong(LAST_SHOW_TIME, time)

    /** Stores the display state of the campaign with this id; returns how many stored campaigns changed. */
    fun updateCampaignState(state: SyncCursor, campaignId: String): Int {
        val campaigns = getCampaigns()
        var updated = 0
        for (i in 0 until campaigns.length()) {
            val campaign = campaigns.getJSONObject(i)
            if (campaign.optString("campaign_id") != campaignId) continue
            campaign.put("state", JSONObject().put("show_count", state.showCount).put("last_show_time", state.lastShowTime).put("is_clicked", state.isClicked))
            updated++
        }
        if (updated > 0) storeCampaigns(campaigns)
        return updated
    }

    /** Loads the stored campaigns into memory. */
    fun sync() = repositoryLoad(getCampaigns())

    /** Drops the stored campaigns and sync times, here and in memory, so the next app open fetches the /meta/ again. */
    fun reset() {
        preferences.remove(CAMPAIGNS)
        preferences.remove(LAST_SYNC_TIME)
        preferences.remove(LAST_APP_OPEN_SYNC_TIME)
        repositoryLoad(JSONArray())
    }

    /** Drops everything stored, the test session too. */
    fun clearAll() {
        reset()
        storeTestSession(null)
    }

    private fun repositoryLoad(campaigns: JSONArray) {
        val repository = CampaignCache.getRepository(sdkInstance)
        synchronized(repository.campaigns) { repository.campaigns.clear() }
        repository.loadCampaigns(campaigns)
        repository.updateCampaignCache()
    }

    private companion object {
        const val TEST_SESSION = "test_inapp_session"
        const val LAST_SYNC_TIME = "inapp_last_sync_time"
        const val LAST_APP_OPEN_SYNC_TIME = "inapp_last_app_open_sync_time"
        const val CAMPAIGNS = "inapp_campaigns"
        const val LAST_SHOW_TIME = "inapp_last_show_time"
    }
}
