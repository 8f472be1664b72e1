/*
 * Runs one ClusterTask at a time: message 0 starts the pending task on the clusterer's executor
 * unless one is running, and message 1, sent when a task finishes, clears running and restarts if
 * a newer task was queued meanwhile.
 */
package app.map.cluster;

import android.os.Handler;
import android.os.Message;


import com.google.android.gms.maps.Projection;

import id.MercatorProjection;

public final class ClusterScheduler extends Handler {
    public final MapDelegate clusterer;
    public boolean running = false;
    public ClusterTask pendingTask = null;
    public static final int MSG_UPDATE;

    public ClusterScheduler(MapDelegate clusterer) {
        this.clusterer = clusterer;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.running = false;
            if (this.pendingTask != null) {
                this.sendEmptyMessage(0);
            }
        } else {

            // Collapses repeated start requests into this one.
            this.removeMessages(0);
            if (this.running) {
                return;
            }
            if (this.pendingTask == null) {
                return;
            }

            Projection adapter =  this.clusterer.map.getProjection();
            ClusterTask task;
            synchronized(this) {
                task = this.pendingTask;
                this.pendingTask = null;
                this.running = true;
            }
            task.onDone = () -> this.sendEmptyMessage(1);
            task.projection = adapter;
            task.zoom = this.clusterer.map.getCameraPosition().zoom;
            // The grid's world size is 256 times 2 to the lower of the new zoom and the task's
            // clusterer zoom; for zooms 4 and 3 that is 256 × 8 = 2048.
            task.tileGrid = new MercatorProjection(256.0 * Math.pow(2.0D, Math.min(task.zoom, task.clusterer.zoom)));

            this.clusterer.executor.execute(task);

        }
    }

    static {
        MSG_UPDATE = 0;
    }

}
