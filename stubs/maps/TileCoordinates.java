// Stand-in for the google_maps_flutter plugin's message type of a tile's place: its x and y in the
// tile grid.
package maps;

public final class TileCoordinates {
    public final long x;
    public final long y;

    public TileCoordinates(long x, long y) {
        this.x = x;
        this.y = y;
    }
}
