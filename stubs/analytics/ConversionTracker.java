package analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics connector (the analytics service is not rebuilt): it keeps the user
 * properties and events it is given, with their origin.
 */
public final class ConversionTracker implements ConversionEvent {
    public final Sdk sdk = new Sdk();
    public final List events = new ArrayList();

    public final void logEvent(String origin, String name, Bundle params) {
        Bundle event = new Bundle(params);
        event.putString("_o", origin);
        event.putString("_n", name);
        events.add(event);
    }

    public static final class Sdk {
        public final Client client = new Client();
    }

    public static final class Client {
        public final Map userProperties = new LinkedHashMap();

        public final void zzP(String origin, String name, Object value, boolean fromApp) {
            userProperties.put(name, value);
        }
    }
}
