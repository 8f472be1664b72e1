/*
 * Result of a report-add call: success flag, response code and message, with value equality over
 * all three fields.
 */
package network;

import kotlin.jvm.internal.Intrinsics;

import text.StringUtils;

public final class ReportAddResponse {
    public final boolean isSuccess;
    public final int responseCode;
    public final String message;

    public ReportAddResponse() {
        // Defaults to responseCode 200, an empty message and isSuccess true.
        this(200, "", true);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReportAddResponse)) {
            return false;
        }
        ReportAddResponse reportAddResponse = (ReportAddResponse) obj;
        if (this.isSuccess != reportAddResponse.isSuccess) {
            return false;
        }
        if (this.responseCode != reportAddResponse.responseCode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, reportAddResponse.message)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = ((this.isSuccess ? 1231 : 1237) * 31) + this.responseCode;
        String str = this.message;
        // Example: the default instance gives (1231 * 31 + 200) * 31 + 0 = 1189191, since the
        // empty string hashes to 0; a null message also contributes 0.
        return (i * 31) + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return StringUtils.appendAndClose(new StringBuilder("ReportAddResponse(isSuccess=").append(this.isSuccess).append(", responseCode=").append(this.responseCode)
                .append(", message="), this.message, ')');
    }

    /**
     * message is not null-checked here, unlike in DeleteUserResponse.
     */
    public ReportAddResponse(int responseCode, String message, boolean isSuccess) {
        this.isSuccess = isSuccess;
        this.responseCode = responseCode;
        this.message = message;
    }
}
