/*
 * A cluster with a fixed position and a mutable item list, exposed through MapItemSource. Equality
 * and hash depend on the position and on the items in order. Adding an item therefore changes the
 * hash, so a Cluster stored as a map key must not change afterwards.
 */
package app.maps;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;

import map.camera.MapItemSource;

/** Items gathered around one position. */
public final class Cluster implements MapItemSource {
    public final LatLng position;
    public final ArrayList<Object> items = new ArrayList<>();

    public Cluster(LatLng position) {
        this.position = position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public Collection getItems() {
        return items;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Cluster && ((Cluster) other).position.equals(position) && ((Cluster) other).items.equals(items);
    }

    @Override
    public int hashCode() {
        return position.hashCode() + items.hashCode();
    }
}
