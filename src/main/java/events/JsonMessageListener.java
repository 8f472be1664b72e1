package events;

import org.json.JSONObject;

import responses.ResponseMeta;

/** Gets a JSON message from a channel, with what it carries about the reply. */
public interface JsonMessageListener {
    void onJsonMessage(JSONObject message, ResponseMeta reply);
}
