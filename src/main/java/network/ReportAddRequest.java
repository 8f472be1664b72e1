/*
 * Report-add request: a copy of baseRequest plus request id, payload, a test-server flag and
 * ReportAddMeta. The copy's isEncrypted comes from
 * reportAddMeta.shouldCloseConnectionAfterRequest, read in the super call, so a null reportAddMeta
 * throws before any check in this constructor. Only baseRequest is null-checked here; requestId,
 * reportAddPayload and reportAddMeta are stored unchecked.
 */
package network;

import app.meta.ReportAddMeta;

import kotlin.jvm.internal.Intrinsics;

import text.StringUtils;

public final class ReportAddRequest extends BaseRequest {
    public final BaseRequest baseRequest;
    public final String requestId;
    public final ReportAddPayload reportAddPayload;
    public final boolean shouldSendRequestToTestServer;
    public final ReportAddMeta reportAddMeta;

    public ReportAddRequest(BaseRequest baseRequest, String requestId, ReportAddPayload reportAddPayload, boolean shouldSendRequestToTestServer, ReportAddMeta reportAddMeta) {
        super(baseRequest, reportAddMeta.shouldCloseConnectionAfterRequest);
        Intrinsics.checkNotNullParameter(baseRequest, "baseRequest");
        this.baseRequest = baseRequest;
        this.requestId = requestId;
        this.reportAddPayload = reportAddPayload;
        this.shouldSendRequestToTestServer = shouldSendRequestToTestServer;
        this.reportAddMeta = reportAddMeta;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReportAddRequest)) {
            return false;
        }
        ReportAddRequest reportAddRequest = (ReportAddRequest) obj;
        // BaseRequest does not override equals, so baseRequest matches only the same instance;
        // inherited fields such as createdAt are not compared.
        if (!Intrinsics.areEqual(this.baseRequest, reportAddRequest.baseRequest)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.requestId, reportAddRequest.requestId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reportAddPayload, reportAddRequest.reportAddPayload)) {
            return false;
        }
        if (this.shouldSendRequestToTestServer != reportAddRequest.shouldSendRequestToTestServer) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reportAddMeta, reportAddRequest.reportAddMeta)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the five fields in the order equals checks them, with 1231 or 1237 for the flag as
        // Java's Boolean does; a null reportAddPayload throws NullPointerException here, while
        // requestId goes through combineHash.
        return this.reportAddMeta.hashCode() + ((((this.reportAddPayload.hashCode() + StringUtils.combineHash(this.requestId, this.baseRequest.hashCode() * 31, 31)) * 31) + (this.shouldSendRequestToTestServer ? 1231 : 1237)) * 31);
    }

    @Override
    public final String toString() {
        return "ReportAddRequest(baseRequest=" + this.baseRequest + ", requestId=" + this.requestId + ", reportAddPayload=" + this.reportAddPayload
                + ", shouldSendRequestToTestServer=" + this.shouldSendRequestToTestServer + ", reportAddMeta=" + this.reportAddMeta + ")";
    }
}
