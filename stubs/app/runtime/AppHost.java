package app.runtime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for a part of the measurement (analytics) engine, which is not rebuilt: it holds what the measurement activity callbacks reach. */
public final class AppHost {
    public final Object host;
    public final Map values = new LinkedHashMap();
    public final List records = new ArrayList();

    public AppHost(AppContext host) {
        this.host = host;
    }

    /** Keeps the value under its name; origin is not used here. */
    public final void storeValue(long timestamp, Object value, String origin, String name) {
        values.put(name, value);
    }

    public final void applyRecord(EventRecord record) {
        records.add(record);
    }

    /** Keeps the record with its time; first marks the first record of a pass. */
    public static void handleRecord(AppHost owner, EventRecord record, long timestamp, boolean first, boolean flag) {
        owner.values.put(record.name, timestamp);
    }
}
