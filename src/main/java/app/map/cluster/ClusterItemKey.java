/*
 * Pairs a MapItem with a position captured from it at construction; equality and hash use only the
 * item, so position can be updated without changing the key's place in a hash set.
 */
package app.map.cluster;

import com.google.android.gms.maps.model.LatLng;

import model.MapItem;

public final class ClusterItemKey {
    public LatLng position;
    public final MapItem item;

    public ClusterItemKey(MapItem item) {
        this.item = item;
        this.position = item.getPosition();
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ClusterItemKey) {
            MapItem otherItem = ((ClusterItemKey) other).item;
            return this.item.equals(otherItem);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.item.hashCode();
    }
}
