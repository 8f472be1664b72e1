/*
 * Holds the clustered-rendering state of one map: the map api, the camera controller whose caches
 * supply the marker collections, the bubble icon maker, and two marker caches, one for single
 * items and one for cluster markers. Settings such as minClusterSize and animationDuration are
 * plain fields read by the drawing code. attach has to run before any marker is shown, because
 * markers and clusterMarkers stay null until then. findClosestCluster picks the nearest screen
 * point within the clustering algorithm's maximum distance.
 */
package app.map.cluster;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.animation.DecelerateInterpolator;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.bubble.TextBubble;
import app.map.marker.MarkerManager;
import app.push.MapApi;

import id.Point;

import map.camera.CameraController;

import model.MapItem;

/**
 * Shows the clusters of one map as markers: single items as plain markers, clusters of at least
 * minClusterSize items as a marker whose icon is the item count in a bubble.
 */
public final class MapDelegate implements MapController {
    public static final TimeInterpolator animationInterpolator = new DecelerateInterpolator();

    public final MapApi map;
    public final CameraController clusterManager;
    public final TextBubble bubble;
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final ClusterScheduler scheduler = new ClusterScheduler(this);
    public final MarkerCache itemCache = new MarkerCache();
    public final MarkerCache clusterItemCache = new MarkerCache();
    /**
     * The set is a view over a ConcurrentHashMap, so it can be shared across threads without
     * outside locking, and it rejects null elements.
     */
    public Set currentItems = Collections.newSetFromMap(new ConcurrentHashMap());
    public Set visibleItems;
    public float zoom;
    public boolean clustering = true;
    public int minClusterSize = 4;
    public long animationDuration = 300L;
    public MarkerManager markers;
    public MarkerManager clusterMarkers;

    public MapDelegate(Context context, MapApi map, CameraController clusterManager) {
        this.map = map;
        this.clusterManager = clusterManager;
        this.bubble = new TextBubble(context);
    }

    /**
     * DefaultDataCenterHolder adds markers through these two collections, so they must be taken
     * from the camera controller before the first draw.
     */
    public void attach() {
        markers = clusterManager.markerCache;
        clusterMarkers = clusterManager.pendingCache;
    }

    /** The nearest point within the clustering distance at the current zoom, or null. */
    public static Point findClosestCluster(MapDelegate clusterer, List points, Point point) {
        if (points == null || points.isEmpty()) {
            return null;
        }
        int maxDistance = clusterer.clusterManager.zoomHelper.strategy.algorithm.maxDistance;
        // Squared distances are compared, so no square root is needed. The cast to double comes
        // before the multiply, so a large maxDistance cannot overflow int. With maxDistance 100
        // the limit is 10000. A point at dx 60, dy 80 has exactly 10000 and is not taken, because
        // the test below is strict.
        double best = (double) maxDistance * maxDistance;
        Point closest = null;
        for (Object o : points) {
            Point candidate = (Point) o;
            double dx = candidate.x - point.x;
            double dy = candidate.y - point.y;
            double distance = dx * dx + dy * dy;
            if (distance < best) {
                closest = candidate;
                best = distance;
            }
        }
        return closest;
    }

    /** Markers by the item or cluster they show, and back. */
    public static final class MarkerCache {
        private final HashMap<Object, MapItem> markers = new HashMap<>();
        private final HashMap<MapItem, Object> keys = new HashMap<>();

        public MapItem get(Object key) {
            return markers.get(key);
        }

        /**
         * Both maps are kept in step so that remove can find the key from the marker alone. If a
         * marker is put under a second key, remove drops only the key put last.
         */
        public void put(Object key, MapItem marker) {
            markers.put(key, marker);
            keys.put(marker, key);
        }

        public void remove(MapItem marker) {
            // For a marker that is not in the cache, keys.remove gives null, and
            // markers.remove(null) then removes nothing unless a null key was put.
            markers.remove(keys.remove(marker));
        }
    }
}
