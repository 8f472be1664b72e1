package repository

import campaigns.InAppCampaign

/** The in-app campaigns shown in this process, the latest last. */
object ShownCampaignTracker {
    @JvmField @Volatile var lastShownCampaign: InAppCampaign? = null

    @JvmField val shownCampaigns: MutableList<InAppCampaign> = java.util.Collections.synchronizedList(ArrayList())

    @JvmStatic
    fun trackCampaign(campaign: InAppCampaign) {
        shownCampaigns.add(campaign)
        lastShownCampaign = campaign
    }
}
