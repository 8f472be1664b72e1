package rpc;

import android.os.Bundle;

/** One request to the messaging service: its id, what it asks for, its data and whether it wants an answer. */
public final class RpcRequest {
    public final int requestId;
    public final int what;
    public final Bundle data;
    public final int expectsResponse;

    public RpcRequest(int requestId, int what, Bundle data, int expectsResponse) {
        this.requestId = requestId;
        this.what = what;
        this.data = data;
        this.expectsResponse = expectsResponse;
    }
}
