// Stand-in for the host side of a FlutterFire plugin: its per-app instances, and destroy, which
// releases what the plugin holds before they are dropped. The stand-in holds no native resources.
package firebaseplugin;

import java.util.HashMap;

public class FirebasePluginHandler {
    public static final HashMap<String, Object> instances = new HashMap<>();

    public void destroy() {
    }
}
