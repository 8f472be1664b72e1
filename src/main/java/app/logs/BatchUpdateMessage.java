/*
 * Lazily builds batch-meta log messages, each the CampaignMeta's tag followed by a fixed text
 * chosen by messageId. Ids 1 and 2 distinguish the already-updated and updating outcomes of
 * updateBatchIfRequired(). Id 0 and the default, which covers 3 and any unknown id, end in a bare
 * separator and carry only the method name.
 */
package app.logs;

import text.StringUtils;
import app.events.CampaignMeta;
import functions.MessageSupplier;
final public class BatchUpdateMessage implements MessageSupplier {
    public final int messageId;
    public final CampaignMeta batchState;

    public BatchUpdateMessage(CampaignMeta batchState, int messageId) {
        this.messageId = messageId;
        this.batchState = batchState;
    }

    @Override
    public final Object invoke() {
        int messageId = this.messageId;
        CampaignMeta batchState = this.batchState;
        switch (messageId) {
            case 0:
                return StringUtils.concat(new StringBuilder(), batchState.tag, " savedBatchMeta() : ");
            case 1:
                return StringUtils.concat(new StringBuilder(), batchState.tag, " updateBatchIfRequired() : Batch already updated.");
            case 2:
                return StringUtils.concat(new StringBuilder(), batchState.tag, " updateBatchIfRequired() : Updating batch.");
            default:
                return StringUtils.concat(new StringBuilder(), batchState.tag, " updateBatchIfRequired() : ");
        }
    }
}
