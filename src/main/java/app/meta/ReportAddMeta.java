/*
 * Pairs two request flags, whether to close the connection after the request and whether to
 * authenticate it, as a value compared and hashed on both flags.
 */
package app.meta;

import text.StringUtils;

public final class ReportAddMeta {

    public final boolean shouldCloseConnectionAfterRequest;

    public final boolean shouldAuthenticateRequest;

    public ReportAddMeta(final boolean z, final boolean z2) {
        this.shouldCloseConnectionAfterRequest = z;
        this.shouldAuthenticateRequest = z2;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ReportAddMeta)) {
            return false;
        }
        final ReportAddMeta reportAddMeta = (ReportAddMeta) object;
        if (shouldCloseConnectionAfterRequest != reportAddMeta.shouldCloseConnectionAfterRequest) {
            return false;
        }
        if (shouldAuthenticateRequest == reportAddMeta.shouldAuthenticateRequest) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false; e.g. true then
        // false gives 1231*31+1237 = 39398.
        return ((shouldCloseConnectionAfterRequest ? 1231 : 1237) * 31) + (shouldAuthenticateRequest ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // The builder holds the text up to the second flag's label; finishMessage receives that
        // flag and the closing ')'.
        return StringUtils.finishMessage(new StringBuilder("ReportAddMeta(shouldCloseConnectionAfterRequest=").append(shouldCloseConnectionAfterRequest).append(", shouldAuthenticateRequest="), shouldAuthenticateRequest, ')');
    }
}
