package app.runtime;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for a part of the measurement (analytics) engine, which is not rebuilt: it holds what the app's session and event adapter reaches. */
public final class o2_2 {
    public final List<String> events = new ArrayList<>();
    public final Map<String, Object> userProperties = new LinkedHashMap<>();

    /** Logs an event. */
    public synchronized void H(String origin, String name, Bundle params, boolean toServer, boolean checkRules, long timeMillis) {
        events.add(origin + ":" + name + (params == null ? "" : params.keySet().toString()));
    }

    public void J(String origin, String name, Bundle params, long timeMillis) {
        H(origin, name, params, true, true, timeMillis);
    }

    /** Sets a user property. */
    public synchronized void T(long timeMillis, Object value, String origin, String name) {
        userProperties.put(name, value);
    }
}
