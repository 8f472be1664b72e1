package app.location;

/**
 * One fence from the backend: a circle of radius metres around latitude and longitude, the
 * transitions it reports (enter 1, exit 2, dwell 4), how long it lasts (ms, -1 for ever) and the
 * campaign it belongs to.
 */
public final class Geofence {
    public final String geoId;
    public final double latitude;
    public final double longitude;
    public final float radius;
    public final int transitionTypes;
    public final long expiryDuration;
    public final String pushId;

    public Geofence(String geoId, double latitude, double longitude, float radius, int transitionTypes, long expiryDuration, String pushId) {
        this.geoId = geoId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.transitionTypes = transitionTypes;
        this.expiryDuration = expiryDuration;
        this.pushId = pushId;
    }
}
