/*
 * Request whose payload holds either a BitmapRequest or a List, depending on the constructor, next
 * to a request id; both constructors build the base copy with isEncrypted false.
 */
package network;

import kotlin.jvm.internal.Intrinsics;

import crypto.BitmapRequest;

import java.util.List;

public final class ReportAddRequestWithIntegrations extends BaseRequest {
    public final String requestId;
    public final Object payload;

    public ReportAddRequestWithIntegrations(BaseRequest baseRequest, String requestId, BitmapRequest bitmapRequest) {
        super(baseRequest, false);
        Intrinsics.checkNotNullParameter(baseRequest, "baseRequest");
        this.requestId = requestId;
        this.payload = bitmapRequest;
    }

    public ReportAddRequestWithIntegrations(BaseRequest request, List list, String requestId) {
        super(request, false);
        Intrinsics.checkNotNullParameter(request, "request");
        // payload is typed Object, so readers must check which of the two types it holds.
        this.payload = list;
        this.requestId = requestId;
    }
}
