/*
 * Wraps a map item for the quad tree by projecting its position once, at construction; as a lone
 * item it reports a count of one and a one-item collection.
 */
package elements;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;
import java.util.Collections;

import id.MercatorProjection;
import id.Point;

import map.camera.MapItemSource;

import model.MapItem;

import spatial.BoundedItem;

/** One item in the quad tree, at its point on a world of width 1; on its own it is a cluster of one. */
public final class SpatialItem implements BoundedItem, MapItemSource {
    /**
     * One projection shared by all instances, with world width 1, so every point lands in that
     * unit world.
     */
    private static final MercatorProjection UNIT_WORLD = new MercatorProjection(1.0);

    public final MapItem item;
    public final Point point;
    public final LatLng position;

    public SpatialItem(MapItem item) {
        this.item = item;
        this.position = item.getPosition();
        this.point = UNIT_WORLD.toPoint(position);
    }

    @Override
    public Point getBounds() {
        return point;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public Collection getItems() {
        return Collections.singleton(item);
    }

    @Override
    public boolean equals(Object other) {
        // Equality and hashCode both go by the wrapped item alone, so two wrappers of one item are
        // equal.
        return other instanceof SpatialItem && ((SpatialItem) other).item.equals(item);
    }

    @Override
    public int hashCode() {
        return item.hashCode();
    }
}
