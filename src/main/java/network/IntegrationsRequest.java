/*
 * Request carrying an integrations list on top of a copy of baseRequest with isEncrypted false;
 * the original request is also kept in baseRequest, and the list is assigned without copying.
 */
package network;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class IntegrationsRequest extends BaseRequest {
    public final BaseRequest baseRequest;
    public final List integrations;

    public IntegrationsRequest(BaseRequest baseRequest, ArrayList integrations) {
        super(baseRequest, false);
        Intrinsics.checkNotNullParameter(baseRequest, "baseRequest");
        Intrinsics.checkNotNullParameter(integrations, "integrations");
        this.baseRequest = baseRequest;
        this.integrations = integrations;
    }
}
