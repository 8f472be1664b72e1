package app.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One remote log line: its type, its time and what it reports.
 */
public final class ReportEvent {
    public final String type;
    public final String timestamp;
    public final CrashPayload payload;

    public ReportEvent(String type, String timestamp, CrashPayload payload) {
        this.type = type;
        this.timestamp = timestamp;
        this.payload = payload;
    }

    public final JSONObject toJson() throws JSONException {
        return new JSONObject().put("type", type).put("timestamp", timestamp).put("payload", payload.toJson());
    }
}
