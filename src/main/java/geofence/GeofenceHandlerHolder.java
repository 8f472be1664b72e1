package geofence;

import com.moengage.geofence.internal.GeofenceHandlerImpl;

/**
 * The geofence module's handler, which core calls at start, on foreground, on clear and on reset.
 */
public final class GeofenceHandlerHolder {
    public static final GeofenceHandlerImpl handler = new GeofenceHandlerImpl();
}
