package geofence;

import android.content.Context;

import app.config2.SdkInstance;

/**
 * The geofence module's manager: when the app comes to the foreground the fences are set up again.
 */
public final class InAppManager {
    public static InAppManager instance;

    public static void onForeground(Context context, SdkInstance sdkInstance) {
        GeofenceHandlerHolder.handler.onAppOpen(context, sdkInstance);
    }
}
