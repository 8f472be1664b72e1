/*
 * Describes one sync: an interval as a long, a type string, a TriggerPoint and an extras map,
 * compared and hashed on all four fields.
 */
package app.meta;

import java.util.Map;

import java.util.Collections;
import sync.TriggerPoint;
import text.StringUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SyncMeta {

    public final long syncInterval;

    public final String syncType;

    public final TriggerPoint triggerPoint;

    public final Map extras;

    /**
     * Delegates to the full constructor with an empty extras map.
     */
    public SyncMeta(final long j, final String str, final TriggerPoint triggerPoint) {
        this(j, str, triggerPoint, Collections.emptyMap());
    }

    @Override
    public final boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SyncMeta)) {
            return false;
        }
        final SyncMeta syncMeta = (SyncMeta) object;
        if (syncInterval != syncMeta.syncInterval) {
            return false;
        }
        if (!Intrinsics.areEqual(syncType, syncMeta.syncType)) {
            return false;
        }
        // The trigger point is compared by identity, unlike the null-tolerant areEqual used for
        // syncType and extras.
        if (triggerPoint != syncMeta.triggerPoint) {
            return false;
        }
        if (Intrinsics.areEqual(extras, syncMeta.extras)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final long j = syncInterval;
        // (j ^ (j >>> 32)) folds the long into an int the way Long.hashCode does; combineHash then
        // mixes in syncType, and triggerPoint and extras are added after further multiplications
        // by 31, so triggerPoint must be non-null here.
        return extras.hashCode() + ((triggerPoint.hashCode() + StringUtils.combineHash(syncType, (int) (j ^ (j >>> 32)) * 31, 31)) * 31);
    }

    @Override
    public final String toString() {
        return "SyncMeta(syncInterval=" + syncInterval + ", syncType=" + syncType + ", triggerPoint=" + triggerPoint + ", extras=" + extras + ")";
    }

    public SyncMeta(final long syncInterval, final String syncType, final TriggerPoint triggerPoint, final Map map) {
        // Only extras is null-checked; equals tolerates a null syncType or triggerPoint, but
        // hashCode dereferences triggerPoint.
        Intrinsics.checkNotNullParameter(map, "extras");
        this.syncInterval = syncInterval;
        this.syncType = syncType;
        this.triggerPoint = triggerPoint;
        extras = map;
    }
}
