package analytics;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the analytics service's consent record (the analytics service is not rebuilt):
 * settings such as "ANALYTICS_STORAGE=denied", entries split by ';'; a kind they leave out is granted.
 */
public final class EventRecord {
    public final int priority;
    private final Map<ConsentType, Boolean> granted = new EnumMap<>(ConsentType.class);

    private EventRecord(int priority) {
        this.priority = priority;
    }

    public static EventRecord parse(int priority, String settings) {
        EventRecord record = new EventRecord(priority);
        if (settings != null) {
            for (String entry : settings.split(";")) {
                String[] pair = entry.split("=", 2);
                for (ConsentType type : ConsentType.values()) {
                    if (pair.length == 2 && type.name().equals(pair[0].trim())) {
                        record.granted.put(type, "granted".equals(pair[1].trim()));
                    }
                }
            }
        }
        return record;
    }

    public boolean isGranted(ConsentType type) {
        Boolean state = granted.get(type);
        return state == null || state;
    }
}
