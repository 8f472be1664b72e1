package app.network;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One call to the backend, built by {@code app.push.PushUtils.createRequest} and sent by the REST
 * client. The body is payload when set, else body.
 */
public final class NetworkRequest {
    public final Uri uri;
    public final HttpMethod method;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public JSONObject body;
    public Object payload;
    public boolean isRetryable;

    public NetworkRequest(Uri uri, HttpMethod method) {
        this.uri = uri;
        this.method = method;
    }

    public final NetworkRequest setBody(JSONObject body) {
        this.body = body;
        return this;
    }

    public final NetworkRequest build() {
        return this;
    }
}
