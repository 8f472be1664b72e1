/*
 * Builds log lines about app-close syncing, each starting with the primary field of a
 * SyncDispatcher held from construction; variant 0 names onAppClose(), 1 the instant sync path,
 * and any other value scheduleDataSending().
 */
package app.logs;

import app.sync.util.SyncDispatcher;

import functions.MessageSupplier;

import text.StringUtils;

public final class AppCloseLogMessage implements MessageSupplier {
    public final int variant;
    public final SyncDispatcher moduleInfo;

    public AppCloseLogMessage(SyncDispatcher moduleInfo, int variant) {
        this.variant = variant;
        this.moduleInfo = moduleInfo;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        SyncDispatcher moduleInfo = this.moduleInfo;
        switch (variant) {
            case 0:
                // Casts primary to String, so a non-String value throws ClassCastException, and a
                // null moduleInfo throws NullPointerException, before StringUtils.concat runs.
                return StringUtils.concat(new StringBuilder(), (String) moduleInfo.primary, " onAppClose() : ");
            case 1:
                return StringUtils.concat(new StringBuilder(), (String) moduleInfo.primary, " instantAppCloseDataSync() : syncing data instantly, scheduling app close sync not required");
            default:
                return StringUtils.concat(new StringBuilder(), (String) moduleInfo.primary, " scheduleDataSending() : ");
        }
    }
}
