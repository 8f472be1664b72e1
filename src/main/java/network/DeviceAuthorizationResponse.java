/*
 * Result of a device authorization call: success flag, token and response code, compared field by
 * field.
 */
package network;

import kotlin.jvm.internal.Intrinsics;

import text.StringUtils;

public final class DeviceAuthorizationResponse {
    public final boolean isSuccess;
    public final String token;
    public final int responseCode;

    /**
     * token is not null-checked and may be null; equals and hashCode both allow that.
     */
    public DeviceAuthorizationResponse(int responseCode, String token, boolean isSuccess) {
        this.isSuccess = isSuccess;
        this.token = token;
        this.responseCode = responseCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceAuthorizationResponse)) {
            return false;
        }
        DeviceAuthorizationResponse deviceAuthorizationResponse = (DeviceAuthorizationResponse) obj;
        if (this.isSuccess != deviceAuthorizationResponse.isSuccess) {
            return false;
        }
        if (!Intrinsics.areEqual(this.token, deviceAuthorizationResponse.token)) {
            return false;
        }
        if (this.responseCode != deviceAuthorizationResponse.responseCode) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = (this.isSuccess ? 1231 : 1237) * 31;
        String str = this.token;
        // Example: isSuccess true, token null and responseCode 200 give (1231 * 31 + 0) * 31 + 200
        // = 1183191.
        return ((i + (str == null ? 0 : str.hashCode())) * 31) + this.responseCode;
    }

    @Override
    public final String toString() {
        return StringUtils.appendAndClose(new StringBuilder("DeviceAuthorizationResponse(isSuccess=").append(this.isSuccess).append(", token=")
                .append(this.token).append(", responseCode="), this.responseCode, ')');
    }
}
