package vh;

/** Owner of the geofence hit, fetch and set-up log lines. */
public final class InAppLogger {
    public final String tag = "Geofence_5.0.1_GeofenceController";
}
