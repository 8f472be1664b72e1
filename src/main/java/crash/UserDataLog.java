/*
 * Builds a log line only when it is invoked, from the helper's tag and the name of a storage step
 * chosen by caseIndex. A few indices add a short status describing which path a step took. Most
 * end in ": " with no value of their own. Several steps have more than one index.
 */
package crash;

import functions.MessageSupplier;
public final class UserDataLog implements MessageSupplier {
    public final int caseIndex;
    public final StorageHelper helper;

    public UserDataLog(StorageHelper storageHelper, int index) {
        this.caseIndex = index;
        this.helper = storageHelper;
    }

    @Override // bo.MessageSupplier
    public final Object invoke() {
        int index = this.caseIndex;
        StorageHelper storageHelper = this.helper;
        switch (index) {
            case 0:
                // Cases 0 to 3 are four texts for one method. They cover a new id generated, an id
                // found in the database, an id read from shared preference, and a fallback id
                // after something went wrong.
                return storageHelper.tag + " getCurrentUserId() : Generating new unique-id";
            case 1:
                return storageHelper.tag + " getCurrentUserId() : unique-id present in DB";
            case 2:
                return storageHelper.tag + " getCurrentUserId() : reading unique id from shared preference.";
            case 3:
                return storageHelper.tag + " getCurrentUserId() : generating unique id from fallback, something went wrong.";
            case 4:
                return storageHelper.tag + " getUserUniqueId() : ";
            case 5:
                return storageHelper.tag + " getDeviceAttributeByName() : ";
            case 6:
                return storageHelper.tag + " clearData() : Clearing data";
            case 7:
                return storageHelper.tag + " storeNetworkDataEncryptionKey(): ";
            case 8:
                return storageHelper.tag + " getAttributeByName() : ";
            case 9:
                // Cases 9 and 10 split device attribute writes into update and add, and 11 is the
                // bare text for the same method. Cases 13 to 15 repeat that layout for plain
                // attributes.
                return storageHelper.tag + " addOrUpdateDeviceAttribute() : Updating device attribute";
            case 10:
                return storageHelper.tag + " addOrUpdateDeviceAttribute() : Add device attribute";
            case 11:
                return storageHelper.tag + " addOrUpdateDeviceAttribute() : ";
            case 12:
                return storageHelper.tag + " removeUserConfigurationOnLogout() : ";
            case 13:
                return storageHelper.tag + " addOrUpdateAttribute() : Updating attribute";
            case 14:
                return storageHelper.tag + " addOrUpdateAttribute() : Adding attribute";
            case 15:
                return storageHelper.tag + " addOrUpdateAttribute() : ";
            case 16:
                return storageHelper.tag + " addEvent(): ";
            case 17:
                return storageHelper.tag + " clearCachedData() : ";
            case 18:
                return storageHelper.tag + " clearTrackedData(): ";
            case 19:
                return storageHelper.tag + " deleteBatch() : ";
            case 20:
                return storageHelper.tag + " updateBatchNumber() : ";
            case 21:
                return storageHelper.tag + " isAttributePresentInCache() : ";
            case 22:
                return storageHelper.tag + " storeUserSession() : ";
            case 23:
                return storageHelper.tag + " getBatchedData() : ";
            // Cases 23, 24 and 25 give identical getBatchedData text, so the output alone cannot
            // tell which index produced it.
            case 24:
                return storageHelper.tag + " getBatchedData() : ";
            case 25:
                return storageHelper.tag + " getBatchedData() : ";
            case 26:
                return storageHelper.tag + " deletedLastFailedBatchSyncData() : ";
            case 27:
                return storageHelper.tag + " removeExpiredData() : Deleting expired data";
            case 28:
                return storageHelper.tag + " removeExpiredData() : ";
            // Any index above 28 or below 0 falls here. It yields the getDataPoints text, the same
            // text DataPointLog gives for its index 1.
            default:
                return storageHelper.tag + " getDataPoints() : ";
        }
    }
}
