/*
 * Formats one snapshot of syncData()'s connection-cache state when invoke() runs, reading the five
 * fields captured at construction. batchedData is stored as the same reference and its size() is
 * read only at invoke time, so later changes to the list show up in the message; a null list
 * throws there.
 */
package app.logs;

import functions.MessageSupplier;
import text.StringUtils;

import java.util.List;

final public class ConnectionCacheMessage implements MessageSupplier {
    public final TriggerEvaluatorHandler syncState;
    public final boolean closeConnection;
    public final int currentBatchIndex;
    public final List batchedData;
    public final long pendingBatchCount;

    public ConnectionCacheMessage(TriggerEvaluatorHandler syncState, boolean closeConnection, int currentBatchIndex, List batchedData, long pendingBatchCount) {
        this.syncState = syncState;
        this.closeConnection = closeConnection;
        this.currentBatchIndex = currentBatchIndex;
        this.batchedData = batchedData;
        this.pendingBatchCount = pendingBatchCount;
    }

    @Override
    public final Object invoke() {
        // Example: tag T, closeConnection false, index 2, three items and pending 5 give "T
        // syncData() : Connection Cache Data : closeConnection = false, currentBatchIndex = 2
        // batchedDataSize = 3, pendingBatchCount = " followed by what StringUtils.appendLong adds
        // for 5 and ", ".
        return StringUtils.appendLong(new StringBuilder().append(syncState.tag).append(" syncData() : Connection Cache Data : closeConnection = ").append(closeConnection).append(", currentBatchIndex = ").append(currentBatchIndex).append(" batchedDataSize = ").append(batchedData.size()).append(", pendingBatchCount = "), pendingBatchCount, ", ");
    }
}
