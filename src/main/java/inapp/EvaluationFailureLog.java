package inapp;

import campaigns.CampaignMeta;
import evaluation.EvaluationStatus;
import functions.MessageSupplier;

/**
 * Builds evaluation-failure log text when invoke() runs. 0 names logEvaluationStageFailures(); any
 * other value names logPriorityStageFailure().
 */
public final class EvaluationFailureLog implements MessageSupplier {
    public final int messageId;
    public final CampaignMeta evaluatedCampaign;
    public final EvaluationStatus statusCode;
    public final LogConfig stats;

    public EvaluationFailureLog(LogConfig logConfig, CampaignMeta campaignMeta, EvaluationStatus evaluationStatus, int i) {
        this.messageId = i;
        this.stats = logConfig;
        this.evaluatedCampaign = campaignMeta;
        this.statusCode = evaluationStatus;
    }

    @Override // functions.MessageSupplier
    public final Object invoke() {
        EvaluationStatus evaluationStatus = this.statusCode;
        CampaignMeta campaignMeta = this.evaluatedCampaign;
        LogConfig logConfig = this.stats;
        switch (this.messageId) {
            case 0:
                // campaignMeta.info is dereferenced at invoke time, so a null info throws then.
                // The status is appended through its toString().
                return logConfig.tag + " logEvaluationStageFailures() : Campaign-id: " + campaignMeta.info.campaignId + ", status code: " + evaluationStatus;
            default:
                return logConfig.tag + " logPriorityStageFailure() : Campaign-id: " + campaignMeta.info.campaignId + ", status code: " + evaluationStatus;
        }
    }
}
