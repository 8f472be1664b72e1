/*
 * Places one cluster's markers on the map. perform chooses by item count: a cluster with fewer
 * than the delegate's minClusterSize items shows each item as its own marker, keyed by the item in
 * itemCache, while a larger cluster shows one labelled marker, keyed by the cluster in
 * clusterItemCache. show looks the key up in the given cache and adds and caches a new marker only
 * on a miss. Every marker shown, new or reused, is recorded in newItems. A new marker starts at
 * animateFrom when that is set, and an animation to its real position is queued on the handler.
 */
package app.map.cluster;

import com.google.android.gms.maps.model.LatLng;

import java.util.Set;

import app.map.marker.MarkerManager;

import map.camera.MapItemSource;

import model.MapItem;
import model.MarkerOptions;

/**
 * Puts one cluster on the map: its items as markers, or one cluster marker. A marker already shown
 * is reused; a new one starts at animateFrom, when given, and moves to its place.
 */
public final class DefaultDataCenterHolder {
    public final MapDelegate clusterer;
    public final MapItemSource cluster;
    public final Set newItems;
    public final LatLng animateFrom;

    public DefaultDataCenterHolder(MapDelegate clusterer, MapItemSource cluster, Set newItems, LatLng animateFrom) {
        this.clusterer = clusterer;
        this.cluster = cluster;
        this.newItems = newItems;
        this.animateFrom = animateFrom;
    }

    public static void perform(DefaultDataCenterHolder holder, MarkerUpdateHandler handler) {
        MapDelegate clusterer = holder.clusterer;
        MapItemSource cluster = holder.cluster;
        // With minClusterSize 4, a cluster of 3 items gives three plain markers and a cluster of 4
        // gives one marker titled "4", with the bubble icon for that text.
        if (cluster.getCount() < clusterer.minClusterSize) {
            for (Object item : cluster.getItems()) {
                holder.show(handler, clusterer.itemCache, clusterer.markers, item, ((MapItem) item).getPosition(), null);
            }
        } else {
            holder.show(handler, clusterer.clusterItemCache, clusterer.clusterMarkers, cluster, cluster.getPosition(),
                    String.valueOf(cluster.getCount()));
        }
    }

    private void show(MarkerUpdateHandler handler, MapDelegate.MarkerCache cache, MarkerManager collection, Object key,
            LatLng position, String label) {
        MapItem marker = cache.get(key);
        ClusterItemKey shown;
        if (marker == null) {
            MarkerOptions options = new MarkerOptions();
            options.position = animateFrom != null ? animateFrom : position;
            if (label != null) {
                options.title = label;
                options.icon = clusterer.bubble.makeIcon(label);
            }
            marker = collection.addMarker(options);
            cache.put(key, marker);
            shown = new ClusterItemKey(marker);
            if (animateFrom != null) {
                handler.queueAnimation(shown, animateFrom, position);
            }
        } else {
            shown = new ClusterItemKey(marker);
        }
        newItems.add(shown);
    }
}
