/*
 * Lazily formats a sync-response log line for the handler. Id 0 appends the response through
 * string concatenation, so its toString() output appears and a null response prints as "null". Any
 * other id dereferences response for its message, so a null response throws only in that branch,
 * alongside the configured reportAddMaxRetryCount.
 */
package app.logs;

import functions.MessageSupplier;
import network.ReportAddResponse;

final public class SyncResponseMessage implements MessageSupplier {
    public final int messageId;
    public final TriggerEvaluatorHandler syncState;
    public final ReportAddResponse response;

    public SyncResponseMessage(TriggerEvaluatorHandler syncState, ReportAddResponse response, int messageId) {
        this.messageId = messageId;
        this.syncState = syncState;
        this.response = response;
    }

    @Override
    public final Object invoke() {
        int messageId = this.messageId;
        ReportAddResponse response = this.response;
        TriggerEvaluatorHandler syncState = this.syncState;
        switch (messageId) {
            case 0:
                return syncState.tag + " syncData() : response: " + response;
            default:
                // Reads syncState.sdkInstance.config.additionalAttributes, so every link of that chain
                // must be non-null when invoke() runs.
                return syncState.tag + " onSyncDataFail() : " + response.message + " maxReportAddBatchRetry: " + syncState.sdkInstance.config.additionalAttributes.reportAddMaxRetryCount;
        }
    }
}
