// Stand-in for the host side of the google_maps_flutter plugin's tile overlay controller: the map's
// callback API and the id of the overlay whose tiles it asks the Dart side for.
package maps;

import callbackapi.CallbackApi;

public class MapsApiHost {
    public final CallbackApi callbackApi;
    public final String tileOverlayId;

    public MapsApiHost(CallbackApi callbackApi, String tileOverlayId) {
        this.callbackApi = callbackApi;
        this.tileOverlayId = tileOverlayId;
    }
}
