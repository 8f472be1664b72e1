package app.location;

import java.util.List;

/** The fences one fetch returned. */
public final class GeofenceList {
    public final List<Geofence> fences;

    public GeofenceList(List<Geofence> fences) {
        this.fences = fences;
    }
}
