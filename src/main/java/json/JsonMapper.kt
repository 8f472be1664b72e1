/*
 * Converts a campaign session to and from org.json, passing its attributes between kotlinx and
 * org.json trees as printed text.
 */
package json

import org.json.JSONObject
import testinapp.CampaignSession

/** The JSON forms of the test in-app models, as they are stored and sent. */
object JsonMapper {
    /**
     * The version is written with putOpt, so a null version leaves the key out.
     */
    @JvmStatic
    fun toJson(session: CampaignSession): JSONObject = JSONObject()
        .put("campaign_id", session.campaignId)
        .put("attributes", toJson(session.campaignAttributes))
        .put("session_start_time", session.sessionStartTime)
        .putOpt("test_inapp_version", session.testInAppVersion)

    /**
     * Reparses the kotlinx object's printed text, so nested values become org.json objects and
     * arrays.
     */
    @JvmStatic
    fun toJson(attributes: CampaignAttributes): JSONObject = JSONObject(attributes.toString())

    /**
     * A missing or empty version reads back as null. A missing id, attributes or start time throws
     * JSONException.
     */
    @JvmStatic
    fun toCampaignSession(json: JSONObject): CampaignSession = CampaignSession(
        json.getString("campaign_id"),
        kotlinx.serialization.json.Json.parseToJsonElement(json.getJSONObject("attributes").toString()) as CampaignAttributes,
        json.getLong("session_start_time"),
        json.optString("test_inapp_version").ifEmpty { null }
    )
}
