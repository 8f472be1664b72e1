/*
 * Holds one crash's message, stack trace and metadata entries, and turns them into the JSON object
 * that ReportEvent nests as its payload.
 */
package app.report;

import app.messaging.LogData;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One crash as sent: a message, its stack trace and its metadata entries.
 */
public final class CrashPayload {
    public final String message;
    public final String stackTrace;
    public final List entries;

    public CrashPayload(String message, String stackTrace, List entries) {
        this.message = message;
        this.stackTrace = stackTrace;
        this.entries = entries;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject().put("message", message).put("stackTrace", stackTrace);
        // Each entry must be a LogData, and its value becomes a nested JSONObject under its key.
        // Put overwrites, so a repeated key, or one named message or stackTrace, replaces the
        // earlier value.
        for (Object entry : entries) {
            LogData data = (LogData) entry;
            json.put(data.key, new JSONObject(data.value));
        }
        return json;
    }
}
