package testmodel

import kotlinx.serialization.json.JsonObject

/**
 * What a test in-app session sends to be shown its campaign: the campaign, the session's trigger
 * attributes, the events tracked since the last send and the campaign's stored attributes.
 */
data class CampaignPayload(
    val campaignId: String,
    val attributes: JsonObject,
    val events: List<TestInAppEventTrackingData>,
    val campaignAttributes: JsonObject?
)
