/*
 * Body of a report-add request: batch data and query parameters as JSON objects, both required
 * non-null.
 */
package network;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class ReportAddPayload {

    public final JSONObject batchData;
    public final JSONObject queryParams;

    public ReportAddPayload(JSONObject batchData, JSONObject queryParams) {
        Intrinsics.checkNotNullParameter(batchData, "batchData");
        Intrinsics.checkNotNullParameter(queryParams, "queryParams");
        this.batchData = batchData;
        this.queryParams = queryParams;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReportAddPayload)) {
            return false;
        }
        ReportAddPayload reportAddPayload = (ReportAddPayload) obj;
        if (!Intrinsics.areEqual(this.batchData, reportAddPayload.batchData)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.queryParams, reportAddPayload.queryParams)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals: batchData's hash times 31 plus queryParams' hash,
        // each from JSONObject's own hashCode.
        return this.queryParams.hashCode() + (this.batchData.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // JSONObject.toString prints each object as JSON text, so the full payload appears in this
        // string.
        return "ReportAddPayload(batchData=" + this.batchData + ", queryParams=" + this.queryParams + ")";
    }
}
