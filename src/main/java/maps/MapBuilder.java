package maps;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * Read-only maps that keep their entries' order.
 */
public final class MapBuilder {
    public static Map copyOf(Map map) {
        return Collections.unmodifiableMap(new LinkedHashMap(map));
    }

    public static Map build(Map map) {
        return copyOf(map);
    }

    /** A hash map capacity that holds the given number of entries without a resize. */
    public static int capacityFor(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize < 0 ? expectedSize : expectedSize + 1;
        }
        return expectedSize < 1073741824 ? (int) (expectedSize / 0.75f + 1.0f) : Integer.MAX_VALUE;
    }

    public static Map mapOf(Pair pair) {
        return Collections.singletonMap(pair.getFirst(), pair.getSecond());
    }
}
