/*
 * Runs one of two background jobs chosen by mode. Mode 0 computes the map items for a zoom level
 * for its CameraController owner, then hands the resulting set to the cluster scheduler when it
 * finishes. Mode 1 posts a request payload for its BaseRequest owner. The owner is stored as
 * Object and cast back according to the mode, so the mode must match the type of owner passed in.
 */
package map.camera;

import android.os.AsyncTask;
import android.webkit.URLUtil;

import branch.BaseRequest;
import branch.BranchConfig;
import branch.BranchRequest;

import network.BranchClient;

import java.util.Set;

import text.StringUtils;

import org.json.JSONObject;

import zoom.CameraZoomHelper;

/* Mode 0 computes the items for a zoom level, mode 1 posts a link request */
public final class CameraZoomTask extends AsyncTask
{
    public int mode;
    public final Object owner;

    public CameraZoomTask(CameraController controller)
    {
        this(controller, 0);
    }

    public CameraZoomTask(BaseRequest request)
    {
        this(request, 1);
    }

    /**
     * Any mode other than 0 takes the request path in both doInBackground and onPostExecute.
     */
    public CameraZoomTask(Object owner, int mode)
    {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final
    Object doInBackground(Object[] params)
    {
        switch (mode)
        {
            case 0:
            {
                // Expects the one-element Float array built by the controller; only index 0 is
                // read.
                Float[] zoomLevel = (Float[]) params;
                CameraZoomHelper zoomHelper = ((CameraController) owner).zoomHelper;
                // The helper's write lock is held for the whole computation and released in the
                // finally block, even when getItemsForZoom throws.
                zoomHelper.lock.writeLock().lock();
                try
                {
                    return zoomHelper.getItemsForZoom(zoomLevel[0]);
                }
                finally
                {
                    zoomHelper.unlock();
                }
            }
            default:
            {
                BranchRequest[] requests = (BranchRequest[]) params;
                BaseRequest request = (BaseRequest) owner;
                BranchClient client = request.client;
                JSONObject payload = requests[0].payload;
                StringBuilder builder = new StringBuilder();
                // Posts the first request's payload, with the config key, to the configured base
                // URL plus v1/url when that URL is https. Otherwise it uses the default API host,
                // so an http base URL, for example, falls back to the default.
                BranchConfig config = request.config;
                // fall back to the default API host unless an https base URL is configured
                return client.post(StringUtils.concat(builder, URLUtil.isHttpsUrl(BranchConfig.baseUrl) ? BranchConfig.baseUrl : "https://api2.branch.io/", "v1/url"),
                        "v1/url", config.getKey(), payload);
            }
        }
    }

    @Override
    public final
    void onPostExecute(Object o)
    {
        switch (mode)
        {
            case 0:
            {
                Set result = (Set) o;

                // Runs after mode 0 finishes. Under the scheduler's lock, the new set replaces any
                // pending cluster task, and message 0 then prompts the scheduler to pick it up.
                app.map.cluster.ClusterScheduler scheduler = ((app.map.cluster.MapDelegate) ((CameraController) owner).delegate).scheduler;

                // hand the new items to the scheduler
                synchronized (scheduler)
                {
                    scheduler.pendingTask = new app.map.cluster.ClusterTask(scheduler.clusterer, result);
                }

                // notify the scheduler
                scheduler.sendEmptyMessage(0);
                return;
            }
            default:
                // Mode 1 results go to the base AsyncTask implementation, which does nothing.
                super.onPostExecute(o);
                return;
        }
    }
}
