package trigger;

import core.trigger.CampaignHandler;
import functions.MessageSupplier;

/** Log text of an event's results: 0 the campaigns it triggered, any other value those whose condition failed. */
public final class CampaignMapSupplier implements MessageSupplier {
    public final CampaignHandler owner;
    public final java.util.Map campaigns;
    public final int messageId;

    public CampaignMapSupplier(CampaignHandler owner, java.util.Map campaigns, int messageId) {
        this.owner = owner;
        this.campaigns = campaigns;
        this.messageId = messageId;
    }

    @Override
    public Object invoke() {
        return messageId == 0 ? owner.tag + " onEventPerformed() : Triggered campaigns: " + campaigns
                : owner.tag + " onEventPerformed() : Campaigns with failed conditions: " + campaigns;
    }
}
