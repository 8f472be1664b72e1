package features;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each feature's class-name prefixes, filled on first use while lock is held.
 */
public final class FeatureRegistry {
    public static final Object lock = new Object();
    public static final Map<FacebookFeature, String[]> featureMap = new LinkedHashMap<>();

    private FeatureRegistry() {
    }
}
