package inapp;

import functions.MessageSupplier;
import inapp.model.CampaignEntity;
import text.StringUtils;

/** Log text of the campaign that InAppDisplayer found: 1 on session change, any other value for the general in-app. */
public final class InAppCampaignSupplier implements MessageSupplier {
    public final int caseIndex;
    public final InAppDisplayer owner;
    public final CampaignEntity campaign;

    public InAppCampaignSupplier(InAppDisplayer owner, CampaignEntity campaign, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.campaign = campaign;
    }

    @Override
    public final Object invoke() {
        String method = this.caseIndex == 1 ? " showSessionChangeInApp() : Suitable InApp " : " showGeneralInApp() : Suitable InApp ";
        return StringUtils.concat(new StringBuilder(), this.owner.tag, method, this.campaign.meta.campaignId);
    }
}
