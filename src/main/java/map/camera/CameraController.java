package map.camera;

import android.content.Context;
import android.os.AsyncTask;

import app.map.cluster.MapController;
import app.map.marker.MarkerManager;
import app.maps.Cluster;
import app.maps.ClusterRenderer;
import app.push.CameraEventSource;
import app.push.CameraListener;
import app.push.CameraMoveListener;
import app.push.MapApi;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.common.collect.s0_2;

import model.MapItem;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import zoom.CameraEventListener;
import zoom.CameraUpdateStrategy;
import zoom.CameraZoomHelper;

/**
 * Recomputes map items whenever the camera's zoom changes, runs the computation off the main
 * thread, and passes item adds and removes straight to the cache.
 */
public final
class CameraController
        implements CameraListener, CameraMoveListener, CameraEventSource
{
    /* Delegate that also gets the camera callback when it listens for it */
    public MapController delegate;

    /* Camera position of the last refresh */
    public CameraPosition lastCameraPosition;

    public ClusterRenderer listener;

    /* Handles the item callbacks forwarded by this controller */
    public final s0_2 cache;

    public final MarkerManager markerCache;

    public final MarkerManager pendingCache;

    /* Computes the items for a zoom level */
    public final CameraZoomHelper zoomHelper;

    /* Background task computing the items for the current zoom level */
    public CameraZoomTask zoomTask;

    /* Guards replacing the running zoom task */
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public Cluster renderer;

    /* Map whose camera position drives the refreshes */
    public final MapApi settings;

    public CameraController(Context context, final MapApi settings, final s0_2 cache)
    {
        this.settings = settings;

        this.cache = cache;

        this.markerCache = new MarkerManager(cache);

        this.pendingCache = new MarkerManager(cache);

        // The delegate receives this controller while construction is still running. That is why
        // attach is called only after every field is assigned.
        this.delegate = new app.map.cluster.MapDelegate(context, settings, this);

        this.zoomHelper = new CameraZoomHelper(new CameraUpdateStrategy(new CameraEventListener()));

        /* initial task, replaced on each refresh */
        this.zoomTask = new CameraZoomTask(this);

        ((app.map.cluster.MapDelegate) delegate).attach();
    }

    /**
     * Refreshes the items when the zoom level changed since the last refresh.
     */
    @Override
    public final
    void onCameraMove()
    {
        // The delegate is told about every move, including moves that return early below without a
        // refresh.
        if (delegate instanceof CameraListener)
        {
            /* Notify listeners */
            ((CameraListener) delegate).onCameraMove();
        }

        CameraPosition position = settings.getCameraPosition();

        // The first move always refreshes, because no position is stored yet. After that, only a
        // change in zoom triggers a refresh.
        if (null != this.lastCameraPosition && this.lastCameraPosition.zoom == position.zoom)
        {
            return;
        }

        this.lastCameraPosition = position;

        this.refreshCamera();
    }

    // Restarts the zoom task for the current zoom level
    public final void refreshCamera()
    {
        // The write lock makes cancel, replace and start one step. Two concurrent refreshes
        // therefore cannot both start a task or cancel the wrong one.
        this.lock.writeLock().lock();

        try
        {
            // cancel any running task
            this.zoomTask.cancel(true);

            // an AsyncTask runs only once, so a new instance is needed
            this.zoomTask = new CameraZoomTask(this);

            // The position is read again here, so the task gets the current zoom. The
            // one-element array matches the task's read of index 0. The thread pool executor lets
            // this task start without waiting behind other AsyncTasks.
            this.zoomTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Float[]{settings.getCameraPosition().zoom});
        }

        finally
        {
            this.lock.writeLock()
                      .unlock();
        }
    }

    @Override
    public final
    boolean addItem(final MapItem mapItem)
    {
        return this.zoomHelper.addItem(mapItem);
    }

    @Override
    public final
    void removeItem(final MapItem mapItem)
    {
        this.zoomHelper.removeItem(mapItem);
    }
}
