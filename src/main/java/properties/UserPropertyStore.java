package properties;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Which origins may set which user properties: names starting with an underscore are kept for the
 * SDK's own origins.
 */
public final class UserPropertyStore {
    public static final Set excludedOrigins = Collections.synchronizedSet(new LinkedHashSet());
    public static final Set sdkOrigins = Collections.singleton("fcm");

    public static boolean isAllowed(String origin, String name) {
        return !name.startsWith("_") || sdkOrigins.contains(origin);
    }
}
