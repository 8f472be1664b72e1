/*
 * Supplies log text for a campaign that failed a check, combining the repository's tag, the
 * campaign id taken from the entity's meta and the given ExclusionReason.
 */
package inapp;

import inapp.model.CampaignEntity;
import status.ExclusionReason;
import functions.MessageSupplier;
import inapp.data.CampaignRepository;

public final class EvaluationFailureLog implements MessageSupplier {
    public final int messageId;
    public final CampaignEntity evaluatedCampaign;
    public final ExclusionReason statusCode;
    public final CampaignRepository stats;

    public EvaluationFailureLog(CampaignRepository logConfig, CampaignEntity campaignMeta, ExclusionReason evaluationStatus, int i) {
        this.messageId = i;
        this.stats = logConfig;
        this.evaluatedCampaign = campaignMeta;
        this.statusCode = evaluationStatus;
    }

    @Override // functions.MessageSupplier
    public final Object invoke() {
        ExclusionReason evaluationStatus = this.statusCode;
        CampaignEntity campaignMeta = this.evaluatedCampaign;
        CampaignRepository logConfig = this.stats;
        // Id 0 labels the failure as an evaluation-stage one and any other id as a priority-stage
        // one; the reason is appended by string conversion, so a null reason prints as "null".
        switch (this.messageId) {
            case 0:
                return logConfig.tag + " logEvaluationStageFailures() : Campaign-id: " + campaignMeta.meta.campaignId + ", status code: " + evaluationStatus;
            default:
                return logConfig.tag + " logPriorityStageFailure() : Campaign-id: " + campaignMeta.meta.campaignId + ", status code: " + evaluationStatus;
        }
    }
}
