/*
 * Reports a finished sync: the ExecutionType that ran and a hasUpdates flag, along with the
 * account metadata passed to BaseHolder.
 */
package cards;

import base.BaseHolder;

import execution.ExecutionType;

import text.StringUtils;

import app.tasks3.MoEventRecorder;

import kotlin.jvm.internal.Intrinsics;

public final class SyncCompleteData extends BaseHolder {
    public final boolean hasUpdates;
    public final ExecutionType syncType;

    public SyncCompleteData(MoEventRecorder accountMeta, ExecutionType syncType, boolean hasUpdates) {
        super(accountMeta);
        // Only syncType is checked, and the check runs after super(accountMeta) has completed.
        Intrinsics.checkNotNullParameter(syncType, "syncType");
        this.syncType = syncType;
        this.hasUpdates = hasUpdates;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("SyncCompleteData(accountMeta=");
        stringBuilder.append((MoEventRecorder) this.payload);
        stringBuilder.append(", syncType=");
        stringBuilder.append(this.syncType);
        stringBuilder.append(", hasUpdates=");
        // appendAndClose gets the builder, the flag and the closing parenthesis, and its return
        // value is the final string.
        return StringUtils.appendAndClose(stringBuilder, this.hasUpdates, ')');
    }
}
