/*
 * Formats the log lines for display-eligibility checks on one campaign, mostly the reason a
 * campaign cannot be shown. Each instance holds the evaluator whose tag prefixes the line, the
 * campaign record that supplies the id or position, and a kind number that picks the text when
 * invoke is called.
 */
package inapp;

import de.CardController;
import entity.RecordHeader;
import functions.MessageSupplier;
public final class CampaignDisplayLogMessage implements MessageSupplier {
    /**
     * 0 is invalid context, 1 shown max times, 2 minimum delay for the same campaign, 3 nudge
     * display limit, 4 position taken, 5 position check passed, 6 notification permission already
     * granted and 7 blocked on screen; any other value gives the global delay failure line.
     */
    public final int kind;
    public final CardController campaignState;
    /**
     * Only its campaignId and position are read, and only inside invoke, so the values logged are
     * those the record holds when invoke runs, not at construction.
     */
    public final RecordHeader campaign;

    public CampaignDisplayLogMessage(CardController inAppEvaluator, RecordHeader campaignEntity, int kind) {
        this.kind = kind;
        this.campaignState = inAppEvaluator;
        this.campaign = campaignEntity;
    }

    @Override // logging.MessageSupplier
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder();
                CardController cardController = this.campaignState;
                sb.append(cardController.tag);
                sb.append(" isCampaignEligibleForDisplay() : Cannot show campaign: ");
                sb.append(this.campaign.campaignId);
                sb.append(" reason: invalid current context");
                return sb.toString();
            case 1:
                StringBuilder sb2 = new StringBuilder();
                CardController cardController2 = this.campaignState;
                sb2.append(cardController2.tag);
                sb2.append(" isCampaignEligibleForDisplay() : Cannot show campaign: ");
                sb2.append(this.campaign.campaignId);
                sb2.append("reason: already shown max times");
                return sb2.toString();
            case 2:
                StringBuilder sb3 = new StringBuilder();
                CardController cardController3 = this.campaignState;
                sb3.append(cardController3.tag);
                sb3.append(" isCampaignEligibleForDisplay() : Cannot show campaign: ");
                sb3.append(this.campaign.campaignId);
                sb3.append(" reason: minimum delay between same campaign");
                return sb3.toString();
            case 3:
                StringBuilder sb4 = new StringBuilder();
                CardController cardController4 = this.campaignState;
                sb4.append(cardController4.tag);
                sb4.append(" isCampaignEligibleForDisplay() : Cannot show campaign: ");
                sb4.append(this.campaign.campaignId);
                sb4.append(" reason: Max nudges display limit has reached.");
                return sb4.toString();
            case 4:
                // Kind 4 is the only refusal that names the position; with tag "E", id "c1" and a
                // position that prints as TOP it gives "E isCampaignEligibleForDisplay() : Cannot
                // show campaign: c1 reason: Another nudge is already shown in position: TOP.".
                return this.campaignState.tag + " isCampaignEligibleForDisplay() : Cannot show campaign: " + this.campaign.campaignId + " reason: Another nudge is already shown in position: " + this.campaign.position + ".";
            case 5:
                // Kind 5 is a pass message, not a refusal, and names the position but no campaign
                // id.
                return this.campaignState.tag + " isCampaignEligibleForDisplay() : Position availability check passed for position: " + this.campaign.position;
            case 6:
                StringBuilder sb5 = new StringBuilder();
                CardController cardController5 = this.campaignState;
                sb5.append(cardController5.tag);
                sb5.append(" isCampaignEligibleForDisplay() : Cannot show campaign: ");
                sb5.append(this.campaign.campaignId);
                sb5.append(" reason: The App already has Notification permission.");
                return sb5.toString();
            case 7:
                StringBuilder sb6 = new StringBuilder();
                CardController cardController6 = this.campaignState;
                sb6.append(cardController6.tag);
                sb6.append(" isCampaignEligibleForDisplay() : Cannot show campaign: ");
                sb6.append(this.campaign.campaignId);
                sb6.append(" reason: in-app blocked on screen.");
                return sb6.toString();
            // Also reached for any kind outside 0 to 7, so an unexpected number is logged as a
            // global delay failure.
            default:
                StringBuilder sb7 = new StringBuilder();
                CardController cardController7 = this.campaignState;
                sb7.append(cardController7.tag);
                sb7.append(" isCampaignEligibleForDisplay() : Cannot show campaign: ");
                sb7.append(this.campaign.campaignId);
                sb7.append(" reason: global delay failure");
                return sb7.toString();
        }
    }
}
