/*
 * Serves the inbox calls against this instance's context. Each of the four public methods first
 * logs its payload with a PayloadLogger. It answers a null or empty payload with a neutral value,
 * null, 0 or nothing, without parsing it. Otherwise it parses the payload, takes accountMeta.appId
 * and calls JsonMessageCodec.INSTANCE. Any Throwable is logged with the error and swallowed, and
 * the method returns the same neutral value.
 */
package logging;

import android.content.Context;

import app.codec.CodewordEncoder;
import app.messages2.JsonPayloadLogger;
import app.messages2.MessageLogger;
import app.messages2.PayloadLogger;

import inbox.InboxMessage;

import java.util.Collections;

import messaging.JsonMessageCodec;

import org.json.JSONArray;
import org.json.JSONObject;

import results.DeviceDataResult;

import cards.CardCountData;

/**
 * The inbox plugin's side of each call: reads the Flutter payload
 * {"accountMeta": {"appId": ...}, "data": {...}} and answers through JsonMessageCodec's inbox role.
 */
public final class LogContext {
    public final String tag = "InboxPlugin_LogContext";
    public final Context context;

    public LogContext(Context context) {
        this.context = context;
    }

    /**
     * Throws JSONException when accountMeta or appId is absent, and each caller's catch turns that
     * into its fallback result.
     */
    private static String appId(JSONObject payload) throws Exception {
        return payload.getJSONObject("accountMeta").getString("appId");
    }

    /** The messages as {"accountMeta": ..., "messages": [...]}, or null for an empty payload. */
    public String fetchAllMessages(String payload) {
        try {
            CodewordEncoder.log(0, null, null, new PayloadLogger(this, payload, 1), 7);
            // The early check keeps an empty payload from reaching the JSONObject parser, which
            // would throw and be logged as a failure.
            if (payload == null || payload.isEmpty()) {
                CodewordEncoder.log(1, null, null, new MessageLogger(this, 3), 6);
                return null;
            }
            JSONObject json = new JSONObject(payload);
            // A null result still gives an answer, with an empty messages array.
            DeviceDataResult result = JsonMessageCodec.INSTANCE.getDeviceInfo(context, appId(json));
            JSONArray messages = new JSONArray();
            if (result != null) {
                for (Object item : result.messages) {
                    // An item of another type throws ClassCastException here, and the whole call
                    // then returns null.
                    InboxMessage message = (InboxMessage) item;
                    // These six keys are the data that deleteMessage and trackMessageClicked read
                    // back.
                    messages.put(new JSONObject().put("id", message.id).put("campaignId", message.campaignId)
                            .put("isClicked", message.isClicked).put("tag", message.tag)
                            .put("receivedTime", message.receivedTime).put("payload", message.payload));
                }
            }
            // The incoming accountMeta is sent back unchanged beside the list.
            JSONObject out = new JSONObject().put("accountMeta", json.getJSONObject("accountMeta")).put("messages", messages);
            CodewordEncoder.log(0, null, null, new JsonPayloadLogger(this, out, 1), 7);
            return out.toString();
        } catch (Throwable t) {
            // Catching Throwable means that parse errors, missing keys and runtime failures all
            // end in null instead of propagating to the caller.
            CodewordEncoder.log(1, t, null, new MessageLogger(this, 5), 4);
            return null;
        }
    }

    public long getUnClickedMessagesCount(String payload) {
        try {
            CodewordEncoder.log(0, null, null, new PayloadLogger(this, payload, 2), 7);
            if (payload == null || payload.isEmpty()) {
                CodewordEncoder.log(1, null, null, new MessageLogger(this, 6), 6);
                return 0L;
            }
            CardCountData count = JsonMessageCodec.INSTANCE.getSyncSnapshot(context, appId(new JSONObject(payload)));
            // Zero stands for no snapshot as well as for an empty or failed request, so a caller
            // cannot tell these apart.
            return count == null ? 0L : count.count;
        } catch (Throwable t) {
            CodewordEncoder.log(1, t, null, new MessageLogger(this, 8), 4);
            return 0L;
        }
    }

    /** data: a message as fetchAllMessages gives it; its stored row is removed. */
    public void deleteMessage(String payload) {
        try {
            CodewordEncoder.log(0, null, null, new PayloadLogger(this, payload, 0), 7);
            if (payload == null || payload.isEmpty()) {
                CodewordEncoder.log(1, null, null, new MessageLogger(this, 0), 6);
                return;
            }
            JSONObject json = new JSONObject(payload);
            // Only data.id and the app id are read. The other message fields sent back are
            // ignored.
            JsonMessageCodec.INSTANCE.deleteMessage(context, json.getJSONObject("data").getLong("id"), appId(json));
        } catch (Throwable t) {
            CodewordEncoder.log(1, t, null, new MessageLogger(this, 2), 4);
        }
    }

    /** data: {"id": ..., "campaignId": ..., "tag": ..., "payload": {...}} as fetchAllMessages gives them. */
    public void trackMessageClicked(String payload) {
        try {
            CodewordEncoder.log(0, null, null, new PayloadLogger(this, payload, 3), 7);
            if (payload == null || payload.isEmpty()) {
                CodewordEncoder.log(1, null, null, new MessageLogger(this, 9), 6);
                return;
            }
            JSONObject json = new JSONObject(payload);
            JSONObject data = json.getJSONObject("data");
            JSONObject messagePayload = data.getJSONObject("payload");
            // The message is rebuilt only from the fields that were sent. A missing tag becomes an
            // empty string, and gKey and nId, taken from the message payload, are null when
            // absent.
            InboxMessage message = new InboxMessage(data.getLong("id"), data.getString("campaignId"), null,
                    Collections.emptyList(), true, data.optString("tag"), null, null, null, messagePayload,
                    messagePayload.optString("gKey", null), messagePayload.optString("nId", null), null);
            JsonMessageCodec.INSTANCE.trackInboxClick(context, message, appId(json));
        } catch (Throwable t) {
            CodewordEncoder.log(1, t, null, new MessageLogger(this, 10), 4);
        }
    }
}
