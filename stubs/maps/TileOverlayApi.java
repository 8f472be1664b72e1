// Stand-in for the host side of the google_maps_flutter plugin's request of one tile: the overlay's
// controller, the zoom, and the reply that the asking thread waits for.
package maps;

import java.util.concurrent.CountDownLatch;

public class TileOverlayApi {
    public final MapsApiHost owner;
    public final int zoom;
    public final CountDownLatch done = new CountDownLatch(1);
    public Object tile;

    public TileOverlayApi(MapsApiHost owner, int zoom) {
        this.owner = owner;
        this.zoom = zoom;
    }
}
