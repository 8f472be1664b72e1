package vh;

/** Owner of the geofence transition log line; its tag is part of the text itself. */
public final class GeofenceManager {
}
