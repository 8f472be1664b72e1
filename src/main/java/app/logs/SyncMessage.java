/*
 * Supplies the sync handler's fixed log texts on demand, each the handler's tag joined through
 * StringUtils.concat with a text picked by messageId. Several ids share a text: 0 and 1 give the
 * same onBackgroundSync() text, 5 and 6 the same syncInteractionData() text, and 12, 13 and every
 * unlisted id the same appendDebugMetaData() text. The logged output therefore does not show which
 * of those ids was used.
 */
package app.logs;

import text.StringUtils;
import functions.MessageSupplier;
final public class SyncMessage implements MessageSupplier {
    public final int messageId;
    public final TriggerEvaluatorHandler syncState;

    public SyncMessage(TriggerEvaluatorHandler syncState, int messageId) {
        this.messageId = messageId;
        this.syncState = syncState;
    }

    @Override
    public final Object invoke() {
        int messageId = this.messageId;
        TriggerEvaluatorHandler syncState = this.syncState;
        switch (messageId) {
            case 0:
                return StringUtils.concat(new StringBuilder(), syncState.tag, " onBackgroundSync() : ");
            case 1:
                return StringUtils.concat(new StringBuilder(), syncState.tag, " onBackgroundSync() : ");
            case 2:
                return StringUtils.concat(new StringBuilder(), syncState.tag, " batchAndSyncInteractionData() :");
            case 3:
                return StringUtils.concat(new StringBuilder(), syncState.tag, " batchData() : Batching data");
            case 4:
                return StringUtils.concat(new StringBuilder(), syncState.tag, " batchData() : ");
            case 5:
                return StringUtils.concat(new StringBuilder(), syncState.tag, " syncInteractionData() : ");
            case 6:
                return StringUtils.concat(new StringBuilder(), syncState.tag, " syncInteractionData() : ");
            case 7:
                // Id 7 is the only syncData() text with a message; id 8 ends in a bare separator.
                return StringUtils.concat(new StringBuilder(), syncState.tag, " syncData() : Nothing found to send.");
            case 8:
                return StringUtils.concat(new StringBuilder(), syncState.tag, " syncData() : ");
            case 9:
                // Ids 9 to 11 cover onSyncDataFail(): skipping tracking for one error code,
                // deleting the batch at the retry limit, and completion.
                return StringUtils.concat(new StringBuilder(), syncState.tag, " onSyncDataFail() : will not track retry count and reason for NETWORK_REQUEST_DISABLED_EXCEPTION_ERROR_CODE");
            case 10:
                return StringUtils.concat(new StringBuilder(), syncState.tag, " onSyncDataFail() : max retry attempts reached, deleting the batch.");
            case 11:
                return StringUtils.concat(new StringBuilder(), syncState.tag, " onSyncDataFail() : completed");
            case 12:
                return StringUtils.concat(new StringBuilder(), syncState.tag, " appendDebugMetaData() : ");
            default:
                return StringUtils.concat(new StringBuilder(), syncState.tag, " appendDebugMetaData() : ");
        }
    }
}
