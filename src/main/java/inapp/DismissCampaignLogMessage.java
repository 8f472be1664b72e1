package inapp;

import campaigns.InAppCampaign;
import functions.MessageSupplier;

/** Log text of a campaign dismissed on its own, prefixed with the manager's tag. */
public final class DismissCampaignLogMessage implements MessageSupplier {
    public final InAppDismissManager manager;
    public final InAppCampaign campaign;
    public final int kind;

    public DismissCampaignLogMessage(InAppDismissManager manager, InAppCampaign campaign, int kind) {
        this.manager = manager;
        this.campaign = campaign;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return manager.tag + " autoDismissInAppIfRequired() : dismissing " + campaign.campaignId;
    }
}
