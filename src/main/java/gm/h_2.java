package gm;

import org.json.JSONException;
import org.json.JSONObject;

/** The process-wide store of the last data that a request brought. */
public final class h_2 {
    private static final h_2 INSTANCE = new h_2();

    private String stored = "{}";

    public static h_2 j() {
        return INSTANCE;
    }

    public synchronized void store(JSONObject data) {
        stored = data.toString();
    }

    /** The stored data. */
    public synchronized JSONObject k() throws JSONException {
        return new JSONObject(stored);
    }
}
