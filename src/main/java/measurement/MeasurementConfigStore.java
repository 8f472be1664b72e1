package measurement;

import java.util.HashMap;
import java.util.Map;

/** The settings that the measurement service got, per app: setting name to value. */
public final class MeasurementConfigStore {
    public final Map<String, Map<String, String>> configs = new HashMap<>();
}
