/*
 * Recomputes which markers to show after a camera or item change: run() compares the task's item
 * set with the clusterer's visible set, and if they differ queues marker additions and removals on
 * a MarkerUpdateHandler, waits for each batch to drain, then stores the new item set, visible
 * items and zoom back on the clusterer. ClusterScheduler must set projection, zoom, tileGrid and
 * onDone before run(), and onDone is called on every path, including when nothing changed.
 */
package app.map.cluster;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import model.MapItem;

import com.google.android.gms.maps.Projection;

import id.MercatorProjection;
import id.Point;

import map.camera.MapItemSource;

public final class ClusterTask implements Runnable {
    public final MapDelegate clusterer;
    public final Set items;
    public Projection projection;
    public float zoom;
    public Runnable onDone;
    public MercatorProjection tileGrid;

    public ClusterTask(MapDelegate clusterer, Set items) {
        this.clusterer = clusterer;
        this.items = items;
    }

    @Override
    public final void run() {


        final MapDelegate clusterer = this.clusterer;
        Set clusterer_visibleItems = clusterer.visibleItems;
        if (clusterer_visibleItems != null) {
            clusterer_visibleItems = Collections.unmodifiableSet(clusterer_visibleItems);
        } else {
            clusterer_visibleItems = Collections.emptySet();
        }

        Set clusterTask_items = this.items;
        Set clusterTask_itemsView;
        if (clusterTask_items != null) {
            clusterTask_itemsView = Collections.unmodifiableSet(clusterTask_items);
        } else {
            clusterTask_itemsView = Collections.emptySet();
        }

        // Equal sets mean the markers already match, so all work is skipped but onDone still runs.
        if (!clusterTask_itemsView.equals(clusterer_visibleItems)) {

            MarkerUpdateHandler handler = new MarkerUpdateHandler(this.clusterer);
            float clusterTaskZoom = this.zoom;
            float clusterZoom = clusterer.zoom;
            boolean zoomingIn = false;

            if (clusterTaskZoom > clusterZoom) {
                zoomingIn = true;
            }

            float difZoom = clusterTaskZoom - clusterZoom;
            Set clusterer_currentItems = clusterer.currentItems;
            LatLngBounds viewBounds; // viewport
            try {
                viewBounds = this.projection.getVisibleRegion().latLngBounds;
            } catch (Exception e) {
                e.printStackTrace();
                LatLngBounds.Builder emptyBoundsBuilder = new LatLngBounds.Builder();

                LatLng mockLatLng = new LatLng(0.0D, 0.0D);

                emptyBoundsBuilder.include(mockLatLng);
                viewBounds = emptyBoundsBuilder.build();
            }

            ArrayList clustersOnScreen;
            boolean clustering = clusterer.clustering;
            // Old clusters, meaning items of the previous visible set with at least minClusterSize
            // members inside the viewport, become tile-grid points that new markers can grow out
            // of on zoom-in.
            if (clusterer.visibleItems != null && clustering) {
                clustersOnScreen = new ArrayList();
                Iterator visibleIt = clusterer.visibleItems.iterator();

                MapItemSource item;

                while (visibleIt.hasNext()) {
                    item = (MapItemSource) visibleIt.next();
                    boolean aboveMinSize = item.getCount() >= clusterer.minClusterSize;

                    if (aboveMinSize && viewBounds.contains(item.getPosition())) {
                        clustersOnScreen.add(this.tileGrid.toPoint(item.getPosition()));

                    }
                }

            } else {
                clustersOnScreen = null;
            }

            Set newItems = Collections.newSetFromMap(new ConcurrentHashMap());
            Iterator itemIt = clusterTask_items.iterator();

            while (itemIt.hasNext()) {
                MapItemSource item = (MapItemSource) itemIt.next();
                boolean isItemOnScreen = viewBounds.contains(item.getPosition());
                DefaultDataCenterHolder addTask;

                // On zoom-in, an on-screen item whose nearest old cluster is found is added
                // urgently, carrying that cluster's position as its start; other items are added
                // urgently only when on screen.
                if (zoomingIn && isItemOnScreen && clustering) {
                    Point clusterPoint = MapDelegate.findClosestCluster(this.clusterer, clustersOnScreen, this.tileGrid.toPoint(item.getPosition()));
                    if (clusterPoint != null) {
                        LatLng clusterPosition = this.tileGrid.toLatLng(clusterPoint);
                        handler.queueAdd(true, new DefaultDataCenterHolder(this.clusterer, item, newItems, clusterPosition));
                        continue;
                    }
                    isItemOnScreen = true;
                    addTask = new DefaultDataCenterHolder(this.clusterer, item, newItems, null);
                } else {
                    addTask = new DefaultDataCenterHolder(this.clusterer, item, newItems, null);
                }

                handler.queueAdd(isItemOnScreen, addTask);
            }

            // Blocks until every queued add has run on the main thread, so the add tasks that were
            // given newItems are all done before it is used below.
            handler.waitIdle();
            // What remains in currentItems are markers not re-added by this pass, the candidates
            // for removal.
            clusterer_currentItems.removeAll(newItems);
            ArrayList clustersOnScreen2;
            // New clusters, built the same way from the task's items, are the targets that leaving
            // markers collapse into.
            if (clustering) {
                clustersOnScreen2 = new ArrayList();
                itemIt = clusterTask_items.iterator();

                while (itemIt.hasNext()) {
                    MapItemSource item = (MapItemSource) itemIt.next();
                    boolean aboveMinSize = item.getCount() >= clusterer.minClusterSize;

                    if (aboveMinSize && viewBounds.contains(item.getPosition())) {
                        clustersOnScreen2.add(this.tileGrid.toPoint(item.getPosition()));
                    }
                }
            } else {
                clustersOnScreen2 = null;
            }

            Iterator clusterer_currentIt = clusterer_currentItems.iterator();

            while (clusterer_currentIt.hasNext()) {
                ClusterItemKey dataCenter = (ClusterItemKey) clusterer_currentIt.next();
                boolean isItemOnScreen = viewBounds.contains(dataCenter.position);
                MapItem item = dataCenter.item;

                // Remove outright when zooming in, when the zoom fell by 3 or more (12 to 9 gives
                // -3, failing the > -3 test), when off screen, or without clustering; a drop from
                // 12 to 10 gives -2 and animates instead.
                if (zoomingIn || !(difZoom > -3.0F) || !isItemOnScreen || !clustering) {
                    handler.queueRemove(item, isItemOnScreen);
                    continue;
                }

                Point clusterPoint = MapDelegate.findClosestCluster(this.clusterer, clustersOnScreen2, this.tileGrid.toPoint(dataCenter.position));

                if (clusterPoint != null) {
                    LatLng clusterLatLng = this.tileGrid.toLatLng(clusterPoint);
                    LatLng position = dataCenter.position;
                    // Built by hand under the handler's lock, unlike queueAnimation, so
                    // removeOnComplete is set before the handler can start it.
                    ReentrantLock lock = handler.lock;
                    lock.lock();
                    MapDelegate owner = handler.clusterer;
                    MarkerAnimation animation = new MarkerAnimation(owner, dataCenter, position, clusterLatLng);
                    // The marker is removed once it has moved into its cluster.
                    animation.markerRegistry = owner.clusterManager.cache;
                    animation.removeOnComplete = true;
                    handler.animationQueue.add(animation);
                    lock.unlock();
                } else {
                    // With no cluster to move into, the marker is removed at once.
                    handler.queueRemove(item, true);
                }
            }

            // This second wait ensures all removals and animation starts were taken before the
            // clusterer's state is replaced.
            handler.waitIdle();
            clusterer.currentItems = newItems;
            clusterer.visibleItems = clusterTask_items;
            clusterer.zoom = clusterTaskZoom;
        }

        // Posts message 1 to the scheduler so it can clear running and start any task queued
        // meanwhile.
        this.onDone.run();
    }
}
