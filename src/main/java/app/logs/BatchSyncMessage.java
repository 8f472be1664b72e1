/*
 * Lazily formats one batch-sync log line from the handler's tag and the batch's batchNumber. Id 0
 * reports the syncData() step, and any other id reports the onSyncDataFail() retry update. Both
 * fields are dereferenced only inside invoke(), so a null syncState or batchInfo shows up there,
 * not at construction.
 */
package app.logs;

import functions.MessageSupplier;
import app.meta.BatchMeta;

final public class BatchSyncMessage implements MessageSupplier {
    public final int messageId;
    public final TriggerEvaluatorHandler syncState;
    public final BatchMeta batchInfo;

    public BatchSyncMessage(TriggerEvaluatorHandler syncState, BatchMeta batchInfo, int messageId) {
        this.messageId = messageId;
        this.syncState = syncState;
        this.batchInfo = batchInfo;
    }

    @Override
    public final Object invoke() {
        int messageId = this.messageId;
        BatchMeta batchInfo = this.batchInfo;
        TriggerEvaluatorHandler syncState = this.syncState;
        switch (messageId) {
            case 0:
                return syncState.tag + " syncData() : Syncing batch, batchNumber: " + batchInfo.batchNumber;
            default:
                return syncState.tag + " onSyncDataFail() : updating retry count and retry reason for the batch, batchNumber: " + batchInfo.batchNumber;
        }
    }
}
