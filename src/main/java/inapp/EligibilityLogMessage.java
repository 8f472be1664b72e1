/*
 * Formats the fixed log lines of campaign eligibility checks, each prefixed with the evaluator's
 * tag. Kinds 0 to 3 belong to the two list-filtering methods and report scheduled delayed
 * campaigns or a missing activity name. The higher kinds report single display checks passing or
 * failing.
 */
package inapp;

import de.CardController;
import java.util.LinkedHashMap;
import functions.MessageSupplier;
import text.StringUtils;

public final class EligibilityLogMessage implements MessageSupplier {
    /**
     * 0 and 2 list scheduled ids, 1 and 3 report a missing activity name, 4 global delay passed, 5
     * expired, 6 expiry passed, 7 screen-only passed, 8 context passed, 9 max count passed, 10 web
     * view unusable, 11 same-campaign delay passed and 12 nudge limit passed. Any other value
     * gives the in-app-blocked-on-screen pass line.
     */
    public final int kind;
    public final CardController campaignState;

    public EligibilityLogMessage(CardController inAppEvaluator, int kind) {
        this.kind = kind;
        this.campaignState = inAppEvaluator;
    }

    @Override // logging.MessageSupplier
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder();
                CardController cardController = this.campaignState;
                sb.append(cardController.tag);
                sb.append(" getAllEligibleCampaignsFromList(): Exclude already scheduled delay in-app campaigns with campaignIds=");
                LinkedHashMap linkedHashMap = CampaignCache.cachedCampaigns;
                // The set of scheduled campaign ids is looked up by this evaluator's instance id
                // when invoke runs, so the line shows whatever is scheduled at that moment,
                // printed with the set's toString.
                sb.append(CampaignCache.getEntry(cardController.sdkInstance.instanceMeta.instanceId).scheduledCampaigns.keySet());
                return sb.toString();
            case 1:
                return StringUtils.appendTagged(new StringBuilder(), this.campaignState.tag, " getAllEligibleCampaignsFromList() : Activity name is null cannot process campaigns");
            case 2:
                StringBuilder sb2 = new StringBuilder();
                CardController cardController2 = this.campaignState;
                sb2.append(cardController2.tag);
                sb2.append(" getEligibleCampaignFromList(): Exclude already scheduled delay in-app campaigns with campaignIds=");
                LinkedHashMap linkedHashMap2 = CampaignCache.cachedCampaigns;
                // Same lookup as kind 0; only the method name in the text differs.
                sb2.append(CampaignCache.getEntry(cardController2.sdkInstance.instanceMeta.instanceId).scheduledCampaigns.keySet());
                return sb2.toString();
            case 3:
                return StringUtils.appendTagged(new StringBuilder(), this.campaignState.tag, " getEligibleCampaignFromList() : Activity name is null cannot process campaigns");
            case 4:
                return StringUtils.appendTagged(new StringBuilder(), this.campaignState.tag, " isCampaignEligibleForDisplay() : Global minimum delay check passed.");
            case 5:
                return StringUtils.appendTagged(new StringBuilder(), this.campaignState.tag, " isCampaignEligibleForDisplay() : Cannot show campaign: meta.campaignId reason: campaign expired");
            case 6:
                return StringUtils.appendTagged(new StringBuilder(), this.campaignState.tag, " isCampaignEligibleForDisplay() : Campaign expiry check passed.");
            case 7:
                return StringUtils.appendTagged(new StringBuilder(), this.campaignState.tag, " isCampaignEligibleForDisplay() : Show only in screen check has passed");
            case 8:
                return StringUtils.appendTagged(new StringBuilder(), this.campaignState.tag, " isCampaignEligibleForDisplay(): Context check has passed.");
            case 9:
                return StringUtils.appendTagged(new StringBuilder(), this.campaignState.tag, " isCampaignEligibleForDisplay(): Max count check passed.");
            case 10:
                // Besides kind 5, this is the only failure among the higher kinds; it reports that
                // an HTML campaign cannot be rendered without a usable web view.
                return StringUtils.appendTagged(new StringBuilder(), this.campaignState.tag, " isCampaignEligibleForDisplay() : Web-view cannot be used, either does not exist or is disabled. Cannot render HTML Campaign");
            case 11:
                return StringUtils.appendTagged(new StringBuilder(), this.campaignState.tag, " isCampaignEligibleForDisplay(): Minimum delay between same campaign check passed.");
            case 12:
                return StringUtils.appendTagged(new StringBuilder(), this.campaignState.tag, " isCampaignEligibleForDisplay() : Max nudges display on screen check passed");
            // Any kind from 13 up, or below 0, lands here and reports the blocked-on-screen check
            // as passed.
            default:
                return StringUtils.appendTagged(new StringBuilder(), this.campaignState.tag, " isCampaignEligibleForDisplay() : InApp Blocked on screen check passed.");
        }
    }
}
