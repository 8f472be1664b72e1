/*
 * Builds a log line only when it is invoked, from the helper's tag plus the name of a storage step
 * chosen by caseIndex. Most texts end in ": " and carry no value of their own; only cases 0 and 9
 * add a short description. Some steps map to two indices with identical text, for example 2 and 3
 * for hasDataPoints.
 */
package crash;

import functions.MessageSupplier;
public final class DataPointLog implements MessageSupplier {
    public final int caseIndex;
    public final StorageHelper helper;

    public DataPointLog(StorageHelper storageHelper, int index) {
        this.caseIndex = index;
        this.helper = storageHelper;
    }

    @Override // bo.MessageSupplier
    public final Object invoke() {
        int index = this.caseIndex;
        StorageHelper storageHelper = this.helper;
        // Indices 0 to 10 each have a fixed text. Index 11 and every other value, negatives
        // included, fall to the default storeNotificationPermissionTrackedTime text.
        switch (index) {
            case 0:
                return storageHelper.tag + " getDataPoints() : Empty Cursor";
            case 1:
                return storageHelper.tag + " getDataPoints() : ";
            case 2:
                return storageHelper.tag + " hasDataPoints() : ";
            case 3:
                return storageHelper.tag + " hasDataPoints() : ";
            case 4:
                return storageHelper.tag + " getPendingBatchCount() : ";
            case 5:
                return storageHelper.tag + " getPendingBatchCount() : ";
            case 6:
                return storageHelper.tag + " writeBatch() : ";
            case 7:
                return storageHelper.tag + " storeLastFailedBatchSyncData() : ";
            case 8:
                return storageHelper.tag + " updateBatch() : ";
            case 9:
                return storageHelper.tag + " deleteInteractionData() : Deleting datapoints";
            case 10:
                return storageHelper.tag + " deleteInteractionData() : ";
            default:
                return storageHelper.tag + " storeNotificationPermissionTrackedTime() : ";
        }
    }
}
