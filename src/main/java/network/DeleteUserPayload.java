/*
 * Value object for a delete-user request: unique id, optional request id and query parameters,
 * with equals, hashCode and toString over all three fields.
 */
package network;

import kotlin.jvm.internal.Intrinsics;

import text.StringUtils;

import org.json.JSONObject;

public final class DeleteUserPayload {

    public final String uniqueId;
    public final String requestId;
    public final JSONObject queryParams;

    /**
     * uniqueId and queryParams are null-checked; requestId is not, and equals compares it with
     * Intrinsics.areEqual, which treats two nulls as equal.
     */
    public DeleteUserPayload(JSONObject queryParams, String uniqueId, String requestId) {
        Intrinsics.checkNotNullParameter(uniqueId, "uniqueId");
        Intrinsics.checkNotNullParameter(queryParams, "queryParams");
        this.uniqueId = uniqueId;
        this.requestId = requestId;
        this.queryParams = queryParams;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeleteUserPayload)) {
            return false;
        }
        DeleteUserPayload deleteUserPayload = (DeleteUserPayload) obj;
        if (!Intrinsics.areEqual(this.uniqueId, deleteUserPayload.uniqueId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.requestId, deleteUserPayload.requestId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.queryParams, deleteUserPayload.queryParams)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes in the same three fields that equals compares: uniqueId's hash times 31 goes to
        // combineHash with requestId, and queryParams adds its JSONObject hashCode.
        return this.queryParams.hashCode() + StringUtils.combineHash(this.requestId, this.uniqueId.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        return "DeleteUserPayload(uniqueId=" + this.uniqueId + ", requestId=" + this.requestId + ", queryParams=" + this.queryParams + ")";
    }
}
