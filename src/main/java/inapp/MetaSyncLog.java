/*
 * Supplies the log messages for meta sync work in a MetaSyncManager: reset, starting or queuing a
 * sync, failures and disabled state, identity fetching and pending-sync triggering. The text is
 * built from the manager's fields when invoke runs, so counts and identities reflect the manager's
 * state at that moment, not at construction.
 */
package inapp;

import functions.MessageSupplier;
import text.StringUtils;

public final class MetaSyncLog implements MessageSupplier {
    public final int messageId;
    public final MetaSyncManager syncer;

    public MetaSyncLog(MetaSyncManager metaSyncManager, int i) {
        this.messageId = i;
        this.syncer = metaSyncManager;
    }

    @Override // functions.MessageSupplier
    public final Object invoke() {
        MetaSyncManager metaSyncManager = this.syncer;
        // Ids 0 to 10 have their own text; the default arm gives the bare triggerPendingSync
        // prefix for 11 and any other id.
        switch (this.messageId) {
            case 0:
                return StringUtils.concat(new StringBuilder(), metaSyncManager.tag, " resetMetaSyncStatus() : Reset InApp Meta sync status");
            case 1:
                return StringUtils.concat(new StringBuilder(), metaSyncManager.tag, " syncMeta(): Sync already in progress, adding to pendingImmediateSyncs");
            case 2:
                // The count is pendingPayloads.size() at call time: with two payloads queued the
                // text ends "pendingImmediateSyncs: 2".
                return metaSyncManager.tag + " syncMeta(): pendingImmediateSyncs: " + metaSyncManager.pendingPayloads.size();
            case 3:
                return StringUtils.concat(new StringBuilder(), metaSyncManager.tag, " syncMeta() : will try syncing meta");
            case 4:
                return StringUtils.concat(new StringBuilder(), metaSyncManager.tag, " syncMeta() : Meta Sync API Failed");
            case 5:
                return StringUtils.concat(new StringBuilder(), metaSyncManager.tag, " syncMeta() : Account or SDK Disabled.");
            case 6:
                return StringUtils.concat(new StringBuilder(), metaSyncManager.tag, " syncMeta() : ");
            case 7:
                return StringUtils.concat(new StringBuilder(), metaSyncManager.tag, " fetchUserIdentitiesAndSyncMeta():");
            case 8:
                // Both identity values are appended by string conversion, so a null one prints as
                // "null".
                return metaSyncManager.tag + " fetchUserIdentitiesAndSyncMeta(): user identity: " + metaSyncManager.identities + ", uid: " + metaSyncManager.currentIdentity;
            case 9:
                return StringUtils.concat(new StringBuilder(), metaSyncManager.tag, " isServerSyncRequired(): ");
            case 10:
                return metaSyncManager.tag + " triggerPendingSync(): pendingImmediateSyncs: " + metaSyncManager.pendingPayloads.size();
            default:
                return StringUtils.concat(new StringBuilder(), metaSyncManager.tag, " triggerPendingSync(): ");
        }
    }
}
