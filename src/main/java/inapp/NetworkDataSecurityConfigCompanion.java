package inapp;

import org.json.JSONObject;

/** A stored pending request: its row id, time stamp, request id and payload. */
public final class NetworkDataSecurityConfigCompanion {
    public final long id;
    public final long timestamp;
    public final String requestId;
    public final JSONObject payload;

    public NetworkDataSecurityConfigCompanion(long id, long timestamp, String requestId, JSONObject payload) {
        this.id = id;
        this.timestamp = timestamp;
        this.requestId = requestId;
        this.payload = payload;
    }
}
