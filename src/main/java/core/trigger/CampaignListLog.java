package core.trigger;

import functions.MessageSupplier;

/** Log text of a campaign list: 0 the active campaign ids, any other value the campaigns to delete. */
public final class CampaignListLog implements MessageSupplier {
    public final CampaignHandler owner;
    public final java.util.List campaigns;
    public final int messageId;

    public CampaignListLog(CampaignHandler owner, java.util.List campaigns, int messageId) {
        this.owner = owner;
        this.campaigns = campaigns;
        this.messageId = messageId;
    }

    @Override
    public Object invoke() {
        return messageId == 0 ? owner.tag + " updateCacheAndLocalStorage() : Active campaigns: " + campaigns
                : owner.tag + " deleteExpiredCampaigns() : Campaigns to delete: " + campaigns;
    }
}
