/*
 * Builds log lines about scheduling syncs by joining a SyncDispatcher's primary field, a fixed
 * method text chosen by variant, and the sync type string, all held from construction. Variant 0
 * covers background sync, 1 app-close sync, and every other value the conditional background sync.
 */
package app.logs;

import app.sync.util.SyncDispatcher;
import app.util2.MessageJoiner;

import functions.MessageSupplier;

public final class SyncTypeLogMessage implements MessageSupplier {
    public final int variant;
    public final SyncDispatcher moduleInfo;
    public final String syncType;

    public SyncTypeLogMessage(SyncDispatcher moduleInfo, String syncType, int variant) {
        this.variant = variant;
        this.moduleInfo = moduleInfo;
        this.syncType = syncType;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        String syncType = this.syncType;
        SyncDispatcher moduleInfo = this.moduleInfo;
        switch (variant) {
            case 0:
                // Casts primary to String, so a non-String primary throws ClassCastException
                // before MessageJoiner.join receives its three pieces.
                return MessageJoiner.join(new StringBuilder(), (String) moduleInfo.primary,
                        " scheduleBackgroundSync() : Scheduling background sync, type: ", syncType);
            case 1:
                return MessageJoiner.join(new StringBuilder(), (String) moduleInfo.primary,
                        " scheduleAppCloseSync() : Sync Type - ", syncType);
            default:
                return MessageJoiner.join(new StringBuilder(), (String) moduleInfo.primary,
                        " scheduleBackgroundSyncIfRequired() : SyncType: ", syncType);
        }
    }
}
