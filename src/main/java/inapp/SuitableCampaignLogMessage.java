/*
 * Formats the log line for a campaign that passed eligibility, naming its meta campaign id; kind 0
 * names getAllEligibleCampaignsFromList and any other kind names getEligibleCampaignFromList.
 */
package inapp;

import de.CardController;
import inapp.model.CampaignEntity;
import functions.MessageSupplier;
public final class SuitableCampaignLogMessage implements MessageSupplier {
    public final int kind;
    public final CardController campaignState;
    public final CampaignEntity campaign;

    public SuitableCampaignLogMessage(CardController inAppEvaluator, CampaignEntity campaignMeta, int kind) {
        this.kind = kind;
        this.campaignState = inAppEvaluator;
        this.campaign = campaignMeta;
    }

    @Override // logging.MessageSupplier
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Example: tag "E" and id "c1" with kind 0 give "E
                // getAllEligibleCampaignsFromList() : Suitable campaign found: c1".
                return this.campaignState.tag + " getAllEligibleCampaignsFromList() : Suitable campaign found: " + this.campaign.meta.campaignId;
            default:
                return this.campaignState.tag + " getEligibleCampaignFromList() : Suitable campaign found: " + this.campaign.meta.campaignId;
        }
    }
}
