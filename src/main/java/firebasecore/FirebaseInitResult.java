package firebasecore;

import java.util.Map;

/** An initialised Firebase app as the Dart side gets it back: its name, options and plugin constants. */
public final class FirebaseInitResult {
    public final String name;
    public final FirebaseOptionsData options;
    public final Map<String, Object> pluginConstants;

    public FirebaseInitResult(String name, FirebaseOptionsData options, Map<String, Object> pluginConstants) {
        this.name = name;
        this.options = options;
        this.pluginConstants = pluginConstants;
    }
}
