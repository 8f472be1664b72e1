package params;

import org.json.JSONObject;

/**
 * The query params every request carries, as JSON.
 */
public final class DeviceAttributes {
    public final JSONObject json;

    public DeviceAttributes(JSONObject json) {
        this.json = json;
    }
}
