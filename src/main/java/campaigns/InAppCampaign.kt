package campaigns

/** A campaign as the app's lifecycle listeners see it: its id, name and context. */
open class InAppCampaign(
    @JvmField val campaignId: String,
    @JvmField val campaignName: String?,
    @JvmField val campaignContext: Any?
) {
    override fun toString() = "${javaClass.simpleName}(campaignId=$campaignId, campaignName=$campaignName)"
}

/** A campaign drawn as an HTML page. */
class HtmlCampaign(campaignId: String, campaignName: String?, campaignContext: Any?) :
    InAppCampaign(campaignId, campaignName, campaignContext)

/** A campaign drawn from native widgets. */
class NativeCampaign(campaignId: String, campaignName: String?, campaignContext: Any?) :
    InAppCampaign(campaignId, campaignName, campaignContext)
