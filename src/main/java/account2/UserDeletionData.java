/*
 * Immutable holder pairing an accountMeta recorder with a success flag, compared by both fields.
 */
package account2;

import app.tasks3.MoEventRecorder;

import kotlin.jvm.internal.Intrinsics;

public final class UserDeletionData {

    public final MoEventRecorder accountMeta;
    public final boolean isSuccess;

    public UserDeletionData(MoEventRecorder accountMeta, boolean isSuccess) {
        this.accountMeta = accountMeta;
        this.isSuccess = isSuccess;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UserDeletionData)) return false;
        UserDeletionData that = (UserDeletionData) other;
        return Intrinsics.areEqual(accountMeta, that.accountMeta) && isSuccess == that.isSuccess;
    }

    @Override
    public int hashCode() {
        // Follows the 31-multiplier pattern, with Boolean.hashCode values 1231 for true and 1237
        // for false, so equal instances hash alike.
        return accountMeta.hashCode() * 31 + (isSuccess ? 1231 : 1237);
    }

    @Override
    public String toString() {
        return "UserDeletionData(accountMeta=" + accountMeta + ", isSuccess=" + isSuccess + ')';
    }
}
