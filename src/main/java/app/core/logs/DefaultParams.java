package app.core.logs;

import org.json.JSONObject;

/**
 * The default params of a request, as JSON.
 */
public final class DefaultParams {
    public final JSONObject json;

    public DefaultParams(JSONObject json) {
        this.json = json;
    }
}
