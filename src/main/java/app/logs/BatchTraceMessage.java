/*
 * Supplies fixed batch-creation trace texts on demand. invoke() picks one of fifteen texts by
 * messageId and prefixes it with the state's tag through StringUtils.concat. Ids 0 to 13 each
 * select their own text; 14 and any other value, negative ids included, fall to the metaJson()
 * text. The string is built only inside invoke(), so a caller that never invokes the supplier
 * builds no string.
 */
package app.logs;

import text.StringUtils;
import functions.MessageSupplier;
import crypto.BitmapRequest;

final public class BatchTraceMessage implements MessageSupplier {
    public final int messageId;
    public final BitmapRequest sdkState;

    public BatchTraceMessage(BitmapRequest sdkState, int messageId) {
        this.messageId = messageId;
        this.sdkState = sdkState;
    }

    @Override
    public final Object invoke() {
        int messageId = this.messageId;
        // tag is cast to String in every branch, so a tag that is not a String throws
        // ClassCastException when invoke runs, whatever the id.
        BitmapRequest sdkState = this.sdkState;
        switch (messageId) {
            case 0:
                return StringUtils.concat(new StringBuilder(), (String) sdkState.tag, " appendSessionInfo() : Appending Session Info to meta.");
            case 1:
                // Ids 1 and 6 end in a bare separator with no detail, so the text names only the
                // method.
                return StringUtils.concat(new StringBuilder(), (String) sdkState.tag, " getIntegratedModuleMeta(): ");
            case 2:
                return StringUtils.concat(new StringBuilder(), (String) sdkState.tag, " createAndSaveBatches() : creating batch with data points");
            case 3:
                return StringUtils.concat(new StringBuilder(), (String) sdkState.tag, " createAndSaveBatches() : need not to continue the loop");
            case 4:
                return StringUtils.concat(new StringBuilder(), (String) sdkState.tag, " createAndSaveBatches() : creating empty data point batch");
            case 5:
                return StringUtils.concat(new StringBuilder(), (String) sdkState.tag, " createAndSaveBatches() : batch creation completed");
            case 6:
                return StringUtils.concat(new StringBuilder(), (String) sdkState.tag, " createAndSaveBatches() : ");
            case 7:
                return StringUtils.concat(new StringBuilder(), (String) sdkState.tag, " createBatchesForDataPoints() : no data in this batch, will try next batch");
            case 8:
                return StringUtils.concat(new StringBuilder(), (String) sdkState.tag, " createBatchesForDataPoints() : Error writing batch");
            case 9:
                return StringUtils.concat(new StringBuilder(), (String) sdkState.tag, " createBatchesForDataPoints() : Error deleting data points");
            case 10:
                return StringUtils.concat(new StringBuilder(), (String) sdkState.tag, " getBatchData() : valid batch size");
            case 11:
                // Ids 10 to 12 trace getBatchData()'s outcomes for the size check; ids 2 to 6
                // trace createAndSaveBatches() and 7 to 9 trace createBatchesForDataPoints().
                return StringUtils.concat(new StringBuilder(), (String) sdkState.tag, " getBatchData() : single batch size limit exceeded, adding to drop list");
            case 12:
                return StringUtils.concat(new StringBuilder(), (String) sdkState.tag, " getBatchData() : dropping last data points from current batch");
            case 13:
                return StringUtils.concat(new StringBuilder(), (String) sdkState.tag, " batchToJson() : Mapping batch to JSON");
            default:
                return StringUtils.concat(new StringBuilder(), (String) sdkState.tag, " metaJson() : Building meta JSON.");
        }
    }
}
