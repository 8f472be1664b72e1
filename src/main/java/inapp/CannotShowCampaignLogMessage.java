/*
 * Formats the log line for a campaign dropped from an eligibility list, naming the campaign id
 * from its meta and the exclusion reason's enum constant name; the kind picks which list method
 * the line names.
 */
package inapp;

import de.CardController;
import inapp.model.CampaignEntity;
import functions.MessageSupplier;
import status.ExclusionReason;

public final class CannotShowCampaignLogMessage implements MessageSupplier {
    public final int kind;
    public final CardController campaignState;
    public final CampaignEntity campaign;
    public final ExclusionReason reason;

    public CannotShowCampaignLogMessage(CardController inAppEvaluator, CampaignEntity campaignMeta, ExclusionReason exclusionReason, int kind) {
        this.kind = kind;
        this.campaignState = inAppEvaluator;
        this.campaign = campaignMeta;
        this.reason = exclusionReason;
    }

    @Override // logging.MessageSupplier
    public final Object invoke() {
        // Kind 0 names getAllEligibleCampaignsFromList; any other value names
        // getEligibleCampaignFromList. Example: tag "E", id "c1" and reason constant X give "E
        // getAllEligibleCampaignsFromList() : Cannot show campaign: c1 reason: X".
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder();
                CardController cardController = this.campaignState;
                sb.append(cardController.tag);
                sb.append(" getAllEligibleCampaignsFromList() : Cannot show campaign: ");
                sb.append(this.campaign.meta.campaignId);
                sb.append(" reason: ");
                // name() prints the constant's declared name, not any toString override.
                sb.append(this.reason.name());
                return sb.toString();
            default:
                StringBuilder sb2 = new StringBuilder();
                CardController cardController2 = this.campaignState;
                sb2.append(cardController2.tag);
                sb2.append(" getEligibleCampaignFromList() : Cannot show campaign: ");
                sb2.append(this.campaign.meta.campaignId);
                sb2.append(" reason: ");
                sb2.append(this.reason.name());
                return sb2.toString();
        }
    }
}
