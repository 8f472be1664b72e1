package action;

import org.json.JSONObject;

/** An action of a notification click: its type and the action as the payload gives it. */
public class PushAction {
    public final String actionType;
    public final JSONObject payload;

    public PushAction(String actionType, JSONObject payload) {
        this.actionType = actionType;
        this.payload = payload;
    }

    /** The action's value: a url, screen, number, text or event name, by type. */
    public String value() {
        return payload.optString("value", "");
    }

    @Override
    public String toString() {
        return "PushAction(actionType=" + actionType + ", payload=" + payload + ")";
    }
}
