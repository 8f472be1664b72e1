/*
 * Builds log messages about a SyncQueue lazily, joining the queue's label with a fixed text or a
 * live value picked by selector. Selectors 1 and 6 read the current size of the pending-request
 * list, 4 reads the stored user identity map and 5 reads the last synced id. The values shown are
 * therefore those present when the logger calls invoke(), not when the supplier was made.
 * CardController uses 0, 1 and 2 around queueing and starting a sync.
 */
package app.session;

import java.util.List;
import java.util.Map;

import text.StringUtils;

import functions.MessageSupplier;

/**
 * Builds SyncQueue log text only when invoke() runs. The label, items, extra and detail fields
 * are cast here to String, List, Map and String, so other types throw ClassCastException.
 */
public final class SyncLogSupplier implements MessageSupplier {
    public final int selector;
    public final SyncQueue this$0;

    public SyncLogSupplier(SyncQueue queue, int i) {
        this.selector = i;
        this.this$0 = queue;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return StringUtils.concat(new StringBuilder(), (String) this.this$0.label, " syncCards(): Sync already in progress, adding to pendingImmediateSyncs");
            case 1:
                // The size is read at invoke time, so it counts every item added before the logger
                // calls this.
                int size = ((List) this.this$0.items).size();
                return ((String) this.this$0.label) + " syncCards(): pendingImmediateSyncs: " + size;
            case 2:
                return StringUtils.concat(new StringBuilder(), (String) this.this$0.label, " syncCards(): triggering cards sync");
            case 3:
                return StringUtils.concat(new StringBuilder(), (String) this.this$0.label, " fetchUserIdentitiesAndSyncCards():");
            case 4:
                Map map = (Map) this.this$0.extra;
                return ((String) this.this$0.label) + " fetchUserIdentitiesAndSyncCards(): user identity: " + map;
            case 5:
                String str = (String) this.this$0.detail;
                return ((String) this.this$0.label) + " fetchUserIdentitiesAndSyncCards(): previouslySyncedUID: " + str;
            case 6:
                int size2 = ((List) this.this$0.items).size();
                return ((String) this.this$0.label) + " triggerPendingSync(): pendingImmediateSyncs: " + size2;
            case 7:
                return StringUtils.concat(new StringBuilder(), (String) this.this$0.label, " triggerPendingSync(): ");
            case 8:
                return StringUtils.concat(new StringBuilder(), (String) this.this$0.label, " fetchCardsFromServer() : Account or SDK Disabled.");
            // Selector 9 and above fall here, giving the generic fetchCardsFromServer() text.
            default:
                return StringUtils.concat(new StringBuilder(), (String) this.this$0.label, " fetchCardsFromServer() : ");
        }
    }
}
