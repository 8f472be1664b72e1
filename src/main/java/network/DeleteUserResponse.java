/*
 * Result of a delete-user call: success flag, non-null message and status code, with value
 * equality over all three fields.
 */
package network;

import kotlin.jvm.internal.Intrinsics;

import text.StringUtils;


public final class DeleteUserResponse {
    public final boolean isSuccess;
    public final String message;
    public final int statusCode;

    public DeleteUserResponse(int statusCode, String message, boolean isSuccess) {
        // Only message needs a check; the int and boolean fields cannot be null.
        Intrinsics.checkNotNullParameter(message, "message");
        this.isSuccess = isSuccess;
        this.message = message;
        this.statusCode = statusCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeleteUserResponse)) {
            return false;
        }
        DeleteUserResponse deleteUserResponse = (DeleteUserResponse) obj;
        if (this.isSuccess != deleteUserResponse.isSuccess) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, deleteUserResponse.message)) {
            return false;
        }
        if (this.statusCode != deleteUserResponse.statusCode) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the hash codes Java's Boolean uses for true and false; for isSuccess
        // true the seed given to combineHash is 1231 * 31 = 38161, and statusCode is added after.
        return StringUtils.combineHash(this.message, (this.isSuccess ? 1231 : 1237) * 31, 31) + this.statusCode;
    }

    @Override
    public final String toString() {
        return StringUtils.appendAndClose(new StringBuilder("DeleteUserResponse(isSuccess=").append(this.isSuccess).append(", message=").append(this.message)
                .append(", statusCode="), this.statusCode, ')');
    }
}
