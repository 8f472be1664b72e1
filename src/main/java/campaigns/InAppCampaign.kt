package campaigns

/** A campaign as the app's lifecycle listeners see it: its id, name, context and layout. */
open class InAppCampaign @JvmOverloads constructor(
    @JvmField val campaignId: String,
    @JvmField val campaignName: String?,
    @JvmField val campaignContext: Any?,
    /** How the campaign is laid out, e.g. "NON_INTRUSIVE"; null when unknown. */
    @JvmField val type: String? = null
) {
    override fun toString() = "${javaClass.simpleName}(campaignId=$campaignId, campaignName=$campaignName)"
}

/** A campaign drawn as an HTML page. */
class HtmlCampaign(campaignId: String, campaignName: String?, campaignContext: Any?, type: String?) :
    InAppCampaign(campaignId, campaignName, campaignContext, type)

/** A campaign drawn from native widgets. */
class NativeCampaign(campaignId: String, campaignName: String?, campaignContext: Any?, type: String?) :
    InAppCampaign(campaignId, campaignName, campaignContext, type)
