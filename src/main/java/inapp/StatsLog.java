/*
 * Supplies log texts for stats storage, upload and failure logging in the campaign repository,
 * each the repository's tag followed by a fixed phrase chosen by messageId. The supplier keeps
 * only the repository and the id, so no counts or reasons appear in the text.
 */
package inapp;

import functions.MessageSupplier;
import inapp.data.CampaignRepository;
import text.StringUtils;

public final class StatsLog implements MessageSupplier {
    public final int messageId;
    public final CampaignRepository stats;

    public StatsLog(CampaignRepository stats, int i) {
        this.messageId = i;
        this.stats = stats;
    }

    @Override // functions.MessageSupplier
    public final Object invoke() {
        CampaignRepository config = this.stats;
        // Ids 0 to 6 each have their own phrase; the default arm, used for 7 and any id outside 0
        // to 6, gives the campaignContext null message.
        switch (this.messageId) {
            case 0:
                return StringUtils.concat(new StringBuilder(), config.tag, " uploadStats() : ");
            case 1:
                return StringUtils.concat(new StringBuilder(), config.tag, " writeStatsToStorage() : Stats upload is disabled, will not store stats.");
            case 2:
                return StringUtils.concat(new StringBuilder(), config.tag, " writeStatsToStorage() : Not stats to store");
            case 3:
                return StringUtils.concat(new StringBuilder(), config.tag, " writeStatsToStorage() : ");
            case 4:
                return StringUtils.concat(new StringBuilder(), config.tag, " bulkLogging() : stats logging is not enabled.");
            case 5:
                return StringUtils.concat(new StringBuilder(), config.tag, " logEvaluationStageFailures() : logging evaluation stage failures");
            case 6:
                return StringUtils.concat(new StringBuilder(), config.tag, " logEvaluationStageFailures() : reason can't be null");
            default:
                return StringUtils.concat(new StringBuilder(), config.tag, " logEvaluationStageFailures() : campaignContext can't be null");
        }
    }
}
