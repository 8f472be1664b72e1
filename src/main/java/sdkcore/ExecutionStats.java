/*
 * Keeps a process-wide count of recorded events per label in a static map.
 */
package sdkcore;

import java.util.HashMap;
import java.util.Map;

/** Counts the predicted app events, by label. */
public final class ExecutionStats {
    private static final Map<String, Integer> counts = new HashMap<>();

    private ExecutionStats() {
    }

    public static synchronized void record(String label, String buttonText, float[] features) {
        Integer count = counts.get(label);
        // The first record of a label stores 1, and each later one adds 1. The method is
        // synchronized because the HashMap is not thread-safe.
        counts.put(label, count == null ? 1 : count + 1);
    }
}
