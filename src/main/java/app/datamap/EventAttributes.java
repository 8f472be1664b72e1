package app.datamap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The key-value data that goes with a state change or a tracked event; each put takes the value
 * first and the key second.
 */
public final class EventAttributes {
    public final LinkedHashMap values = new LinkedHashMap();

    public final void put(Object value, String key) {
        values.put(key, value);
    }

    public final void putMap(Map value, String key) {
        values.put(key, value);
    }

    public final void addBoolean(boolean value, String key) {
        values.put(key, value);
    }

    /** The map stored under key, or null. */
    public final Map getMap(String key) {
        Object value = values.get(key);
        return value instanceof Map ? (Map) value : null;
    }

    /** The unique id ("uid") among the identities, or null. */
    public final String getUniqueId() {
        Map identities = getMap("identities");
        Object uniqueId = identities == null ? null : identities.get("uid");
        return uniqueId == null ? null : uniqueId.toString();
    }

    @Override
    public final String toString() {
        return "Attributes(attributes=" + values + ")";
    }
}
