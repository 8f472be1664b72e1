/*
 * Lazily formats a batch-sync log line from the handler's tag and a BatchEntity. Id 0 names the
 * batch by batchId. Any other id reports retryCount and retryReasons through plain string
 * concatenation, so a null reasons value prints as "null".
 */
package app.logs;

import functions.MessageSupplier;
import bg.BatchEntity;

final public class SyncBatchMessage implements MessageSupplier {
    public final int messageId;
    public final TriggerEvaluatorHandler syncState;
    public final BatchEntity batchInfo;

    public SyncBatchMessage(TriggerEvaluatorHandler syncState, BatchEntity batchInfo, int messageId) {
        this.messageId = messageId;
        this.syncState = syncState;
        this.batchInfo = batchInfo;
    }

    @Override
    public final Object invoke() {
        int messageId = this.messageId;
        BatchEntity batchInfo = this.batchInfo;
        TriggerEvaluatorHandler syncState = this.syncState;
        switch (messageId) {
            case 0:
                return syncState.tag + " syncData() : Syncing batch, batch-id: " + batchInfo.batchId;
            default:
                return syncState.tag + " onSyncDataFail() : updating retry count and retry reason for the batch, retry count: " + batchInfo.retryCount + ", reasons: " + batchInfo.retryReasons;
        }
    }
}
