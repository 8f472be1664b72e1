package widgets

/** The campaign a widget belongs to, as far as its widgets read it. */
class CampaignMeta(@JvmField val campaignId: String, @JvmField val position: String?) {
    override fun toString() = "CampaignMeta(campaignId=$campaignId, position=$position)"
}
