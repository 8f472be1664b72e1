/*
 * Builds a log line about a batch only when it is invoked. The line is the helper's tag, the batch
 * step's name and the batch's batchId. caseIndex 0 gives the delete text, 1 the write text, and
 * any other value the update text.
 */
package crash;

import bg.BatchEntity;
import functions.MessageSupplier;
public final class BatchLog implements MessageSupplier {
    public final int caseIndex;
    public final StorageHelper helper;
    public final BatchEntity data;

    public BatchLog(StorageHelper storageHelper, BatchEntity batchEntity, int index) {
        this.caseIndex = index;
        this.helper = storageHelper;
        this.data = batchEntity;
    }

    @Override // bo.MessageSupplier
    public final Object invoke() {
        int index = this.caseIndex;
        // Every case reads batchId, so a null entity throws a NullPointerException from invoke,
        // not from the constructor.
        BatchEntity batchEntity = this.data;
        StorageHelper storageHelper = this.helper;
        switch (index) {
            case 0:
                return storageHelper.tag + " deleteBatch() : Deleting Batch, batch-id: " + batchEntity.batchId;
            case 1:
                return storageHelper.tag + " writeBatch() : Batch-id: " + batchEntity.batchId;
            default:
                return storageHelper.tag + " updateBatch() : Updating batch, batch-id: " + batchEntity.batchId;
        }
    }
}
