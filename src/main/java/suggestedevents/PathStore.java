package suggestedevents;

import java.util.HashMap;
import java.util.Map;

/** The last predicted label of each path, so the same click is not classified twice. */
public final class PathStore {
    private static final Map<String, String> predictions = new HashMap<>();

    private PathStore() {
    }

    public static synchronized void store(String pathId, String label) {
        predictions.put(pathId, label);
    }
}
