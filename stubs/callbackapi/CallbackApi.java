// Stand-in for the host side of the google_maps_flutter plugin's callback API to the Dart side: the
// messenger that its messages go through and the suffix that ends each channel name for one map.
package callbackapi;

import io.flutter.plugin.common.BinaryMessenger;

public class CallbackApi {
    public final BinaryMessenger messenger;
    public final String suffix;

    public CallbackApi(BinaryMessenger messenger, String suffix) {
        this.messenger = messenger;
        this.suffix = suffix;
    }
}
