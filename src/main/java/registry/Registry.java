package registry;

import java.util.LinkedHashMap;

/**
 * The core notifier's listeners, by instance id.
 */
public final class Registry {
    public static final LinkedHashMap entries = new LinkedHashMap();

    private Registry() {
    }
}
