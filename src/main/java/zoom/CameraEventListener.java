/*
 * Keeps map items in an insertion-ordered set and a quad tree, and groups them into clusters for a
 * zoom level. addItem and removeItem change both structures under the quad tree's monitor, so the
 * set and the tree never differ while another thread holds that lock. getClusters walks the items
 * in insertion order. For each item not yet visited, it queries the tree with a square around that
 * item and emits either the lone item or a Cluster. Squared distances and an owner map let a later
 * cluster take an item whose centre lies nearer.
 */
package zoom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import app.maps.Cluster;

import elements.SpatialItem;

import geometry.BoundingBox;

import id.Point;

import model.MapItem;

import spatial.QuadTreeNode;

/**
 * Clusters by distance: each item not yet taken gathers the items within maxDistance screen pixels
 * of it at the zoom; an item near two clusters joins the nearer one.
 */
public final class CameraEventListener {
    /**
     * Read at each getClusters call, so a change takes effect on the next clustering.
     */
    public int maxDistance = 100;
    /**
     * Iteration order of this set fixes which items seed clusters, so the same inserts give the
     * same clusters.
     */
    private final LinkedHashSet<SpatialItem> items = new LinkedHashSet<>();
    /**
     * Its monitor also guards the item set, so the set and the tree are updated together.
     */
    private final QuadTreeNode quadTree = new QuadTreeNode(0.0, 1.0, 0.0, 1.0, 0);

    public boolean addItem(MapItem item) {
        SpatialItem spatialItem = new SpatialItem(item);
        synchronized (quadTree) {
            // A second add of an equal item stops here, before the tree is touched, so the tree
            // holds each item once.
            if (!items.add(spatialItem)) {
                return false;
            }
            quadTree.insert(spatialItem.point.x, spatialItem.point.y, spatialItem);
            return true;
        }
    }

    public boolean removeItem(MapItem item) {
        SpatialItem spatialItem = new SpatialItem(item);
        synchronized (quadTree) {
            // The && short-circuits: the tree is only searched for an item the set actually held.
            return items.remove(spatialItem) && quadTree.remove(spatialItem.point.x, spatialItem.point.y, spatialItem);
        }
    }

    public Set getClusters(float zoom) {
        // The span is maxDistance pixels on a world 256·2^zoom pixels wide, as a share of the world.
        double span = maxDistance / Math.pow(2.0, (int) zoom) / 256.0;
        Set<SpatialItem> visited = new HashSet<>();
        Set<Object> results = new LinkedHashSet<>();
        Map<SpatialItem, Double> distances = new HashMap<>();
        Map<SpatialItem, Cluster> owners = new HashMap<>();
        synchronized (quadTree) {
            for (SpatialItem candidate : items) {
                if (visited.contains(candidate)) {
                    continue;
                }
                Point p = candidate.point;
                ArrayList<Object> near = new ArrayList<>();
                // The box is a square of side span centred on the candidate, so the result
                // includes the candidate itself.
                quadTree.collectIntersecting(new BoundingBox(p.x - span / 2, p.x + span / 2, p.y - span / 2, p.y + span / 2), near);
                // With distance 0 recorded, any later cluster at a positive distance leaves this
                // item alone.
                if (near.size() == 1) {
                    results.add(candidate);
                    visited.add(candidate);
                    distances.put(candidate, 0.0);
                    continue;
                }
                Cluster cluster = new Cluster(candidate.position);
                results.add(cluster);
                for (Object o : near) {
                    SpatialItem item = (SpatialItem) o;
                    double dx = item.point.x - p.x;
                    double dy = item.point.y - p.y;
                    // Left squared, because it is only compared with other squared distances.
                    double distance = dx * dx + dy * dy;
                    Double existing = distances.get(item);
                    if (existing != null) {
                        // A strictly nearer earlier owner keeps the item; on a tie the new cluster
                        // takes it.
                        if (existing < distance) {
                            continue;
                        }
                        owners.get(item).items.remove(item.item);
                    }
                    distances.put(item, distance);
                    cluster.items.add(item.item);
                    owners.put(item, cluster);
                }
                // Every item in the box is marked visited, including those kept by a nearer
                // earlier cluster, so none seeds a cluster of its own.
                for (Object o : near) {
                    visited.add((SpatialItem) o);
                }
            }
        }
        // The set mixes lone SpatialItem objects and Cluster objects.
        return results;
    }
}
