package app.logs;

import app.message.MessageSupplier;
import app.sync.BatchInfo;

/**
 * Formats sync log lines for one batch. Id 0 prints batchId. Any other id prints retryCount and
 * retryReasons, read when invoke() runs rather than when the message was built.
 */
final public class SyncBatchMessage implements MessageSupplier {
    public final int messageId;
    public final TriggerEvaluatorHandler syncState;
    public final BatchInfo batchInfo;

    public SyncBatchMessage(TriggerEvaluatorHandler syncState, BatchInfo batchInfo, int messageId) {
        this.messageId = messageId;
        this.syncState = syncState;
        this.batchInfo = batchInfo;
    }

    @Override
    public final Object invoke() {
        int messageId = this.messageId;
        BatchInfo batchInfo = this.batchInfo;
        TriggerEvaluatorHandler syncState = this.syncState;
        switch (messageId) {
            case 0:
                return syncState.tag + " syncData() : Syncing batch, batch-id: " + batchInfo.batchId;
            default:
                return syncState.tag + " onSyncDataFail() : updating retry count and retry reason for the batch, retry count: " + batchInfo.retryCount + ", reasons: " + batchInfo.retryReasons;
        }
    }
}
