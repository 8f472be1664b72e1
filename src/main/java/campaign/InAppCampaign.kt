package campaign

/**
 * An in-app campaign a push payload asks to show: its id, whether it is a test campaign, the
 * delay before it shows (seconds) and the payload's version ("1" or "2").
 */
data class InAppCampaign(
    @JvmField val campaignId: String,
    @JvmField val isTest: Boolean,
    @JvmField val timeDelay: Long,
    @JvmField val version: String
)
