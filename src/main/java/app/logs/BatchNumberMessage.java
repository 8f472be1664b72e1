/*
 * Lazily formats a createBatchesForDataPoints() log line from the state's tag and batchNumber when
 * invoke() runs. Id 0 gives the batch-number form and every other id the storing form. Example: id
 * 0 with batchNumber 3 yields the tag plus " createBatchesForDataPoints() : batchNumber: 3".
 */
package app.logs;

import functions.MessageSupplier;
import crypto.BitmapRequest;

final public class BatchNumberMessage implements MessageSupplier {
    public final int messageId;
    public final BitmapRequest sdkState;
    public final long batchNumber;

    public BatchNumberMessage(BitmapRequest sdkState, long batchNumber, int messageId) {
        this.messageId = messageId;
        this.sdkState = sdkState;
        this.batchNumber = batchNumber;
    }

    @Override
    public final Object invoke() {
        int messageId = this.messageId;
        long batchNumber = this.batchNumber;
        BitmapRequest sdkState = this.sdkState;
        switch (messageId) {
            case 0:
                return (String) sdkState.tag + " createBatchesForDataPoints() : batchNumber: " + batchNumber;
            default:
                return (String) sdkState.tag + " createBatchesForDataPoints() : storing batch number " + batchNumber;
        }
    }
}
