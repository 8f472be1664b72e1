package vh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.GeofencingEvent;

import app.config2.SdkInstance;
import app.diagnostics.LazyLogMessage;
import app.events.CoreSdkStatus;
import app.logger.LogDispatcher;

import geofence.GeofenceHandlerHolder;

/**
 * Receives the geofence transition intent of the fences that the geofence module set up for the
 * instance named by the intent's app id, and hands the crossed fences to the module's handler.
 */
public final class GeofenceManager extends BroadcastReceiver {
    public static final String APP_ID = "geo_app_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        SdkInstance sdkInstance = CoreSdkStatus.getInstance(intent.getStringExtra(APP_ID));
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        if (sdkInstance == null || event == null) {
            return;
        }
        if (event.hasError()) {
            LogDispatcher.dispatch(sdkInstance.logger, 1, null, null, new LazyLogMessage(23, this, event), 6);
            return;
        }
        sdkInstance.taskHandler.executeRunnable(() -> GeofenceHandlerHolder.handler.onGeofenceHit(context, sdkInstance, event));
    }
}
