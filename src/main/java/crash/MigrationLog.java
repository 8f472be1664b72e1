/*
 * Builds log lines for moving data across seven tables: device attributes, synced crash, key
 * store, data points, batch data, crash data and attribute cache. The prefix is the helper's
 * counter field cast to String, followed by the step name and a short status. caseIndex chooses
 * the text. A few indices return SdkHelper.getCursorClosingMessage instead of building a string
 * here.
 */
package crash;

import functions.MessageSupplier;
import app.sdk.util.SdkHelper;

public final class MigrationLog implements MessageSupplier {
    public final int caseIndex;
    public final SdkHelper owner;

    public MigrationLog(SdkHelper sdkHelper, int index) {
        this.caseIndex = index;
        this.owner = sdkHelper;
    }

    @Override // bo.MessageSupplier
    public final Object invoke() {
        int index = this.caseIndex;
        SdkHelper sdkHelper = this.owner;
        // Cases 0 to 21 come in threes per table: a start message, a completion message, and a
        // message ending in ": " with nothing after it. Cases 20 and 22, and any other index
        // including negatives, share the getCursorClosingMessage text.
        switch (index) {
            case 0:
                // counter is cast to String only when invoke runs, so it must hold a String by
                // then, or ClassCastException is thrown from invoke rather than from the
                // constructor.
                return ((String) sdkHelper.counter) + " migrateDeviceAttributesTable() : will migrate data";
            case 1:
                return ((String) sdkHelper.counter) + " migrateDeviceAttributesTable() : migration completed";
            case 2:
                return ((String) sdkHelper.counter) + " migrateDeviceAttributesTable() : ";
            case 3:
                // The crash table steps say "migration started" and leave out the space before the
                // colon. The other tables use "will migrate data" and ": ".
                return ((String) sdkHelper.counter) + " migrateSyncedCrashTable(): migration started";
            case 4:
                return ((String) sdkHelper.counter) + " migrateSyncedCrashTable(): migration completed";
            case 5:
                return ((String) sdkHelper.counter) + " migrateSyncedCrashTable() : ";
            case 6:
                return ((String) sdkHelper.counter) + " migrateKeyStoreTable() : will migrate data";
            case 7:
                return ((String) sdkHelper.counter) + " migrateKeyStoreTable() : migration completed";
            case 8:
                return ((String) sdkHelper.counter) + " migrateKeyStoreTable() : ";
            case 9:
                return ((String) sdkHelper.counter) + " migrateDataPointsTable() : will migrate data";
            case 10:
                return ((String) sdkHelper.counter) + " migrateDataPointsTable() : migration completed";
            case 11:
                return ((String) sdkHelper.counter) + " migrateDataPointsTable() : ";
            case 12:
                return ((String) sdkHelper.counter) + " migrateBatchDataTable() : will migrate data";
            case 13:
                return ((String) sdkHelper.counter) + " migrateBatchDataTable() : migration completed";
            case 14:
                return ((String) sdkHelper.counter) + " migrateBatchDataTable() : ";
            case 15:
                return ((String) sdkHelper.counter) + " migrateCrashDataTable(): migration started";
            case 16:
                return ((String) sdkHelper.counter) + " migrateCrashDataTable(): migration completed";
            case 17:
                return ((String) sdkHelper.counter) + " migrateCrashDataTable() : ";
            case 18:
                return ((String) sdkHelper.counter) + " migrateAttributeCacheTable() : will migrate data";
            case 19:
                return ((String) sdkHelper.counter) + " migrateAttributeCacheTable() : migration completed";
            case 20:
                // Index 20 sits between the attribute cache table's completion text and its bare
                // text. It returns the same helper-built message as 22 and the default.
                return SdkHelper.getCursorClosingMessage(sdkHelper);
            case 21:
                // The attribute cache table's bare ": " text is reached at 21, one index later
                // than the other tables' pattern would place it, because 20 is taken by the
                // cursor-closing message.
                return ((String) sdkHelper.counter) + " migrateAttributeCacheTable() : ";
            case 22:
                return SdkHelper.getCursorClosingMessage(sdkHelper);
            default:
                return SdkHelper.getCursorClosingMessage(sdkHelper);
        }
    }
}
