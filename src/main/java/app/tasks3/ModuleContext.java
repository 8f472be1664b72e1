package app.tasks3;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import account.UserAttributeValue;
import models.DefaultDataCenterHolder;

/**
 * Merged class. Built empty, it holds an event's properties in the order they were added; built
 * with a token, it is a push token from the plugin with its service and instance meta.
 */
public final class ModuleContext {
    public enum PushService { FCM, PUSH_KIT }

    public final Object tag = "Core_Properties";
    public final LinkedHashMap<String, Object> attributes = new LinkedHashMap<>();
    public boolean isInteractive = true;

    public final DefaultDataCenterHolder instanceMeta;
    public final String pushToken;
    public final PushService pushService;

    public ModuleContext() {
        this(null, null, null);
    }

    public ModuleContext(DefaultDataCenterHolder instanceMeta, String pushToken, PushService pushService) {
        this.instanceMeta = instanceMeta;
        this.pushToken = pushToken;
        this.pushService = pushService;
    }

    /** Value first, then name; a blank name is ignored. */
    public ModuleContext addAttribute(Object value, String name) {
        if (name != null && !name.trim().isEmpty()) {
            attributes.put(name, value);
        }
        return this;
    }

    public ModuleContext add(Object value, String name) {
        return addAttribute(value, name);
    }

    /**
     * The attributes as JSON: dates as epoch milliseconds, locations as "latitude,longitude", and
     * N_I_E = 1 for a non-interactive event.
     */
    public JSONObject getPayload() throws JSONException {
        JSONObject payload = new JSONObject();
        for (Map.Entry<String, Object> entry : attributes.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Date) {
                value = ((Date) value).getTime();
            } else if (value instanceof UserAttributeValue) {
                UserAttributeValue location = (UserAttributeValue) value;
                value = location.latitude + "," + location.longitude;
            } else {
                value = JSONObject.wrap(value);
            }
            payload.put(entry.getKey(), value);
        }
        if (!isInteractive) {
            payload.put("N_I_E", 1);
        }
        return payload;
    }

    @Override
    public String toString() {
        return "Properties(attributes=" + attributes + ", isInteractive=" + isInteractive + ')';
    }
}
