/*
 * Carries what one fence-hit report needs: headers, default parameters, the crossed fence ids, the
 * transition, the push id, the foreground state and a retry flag.
 */
package app.location;

import java.util.Map;

import app.core.logs.DefaultParams;

/** Tells the backend that the device crossed fences: their ids, comma-separated, and the transition. */
public final class GeofenceHitRequest {
    public final Map headers;
    public final DefaultParams requestParams;
    public final String geoIds;
    public final boolean isForeground;
    /**
     * A string here, unlike the int bit mask that Geofence holds.
     */
    public final String transitionType;
    public final String pushId;
    public final boolean retryOnFailure;

    public GeofenceHitRequest(Map headers, DefaultParams requestParams, String geoIds, boolean isForeground, String transitionType, String pushId, boolean retryOnFailure) {
        this.headers = headers;
        this.requestParams = requestParams;
        this.geoIds = geoIds;
        this.isForeground = isForeground;
        this.transitionType = transitionType;
        this.pushId = pushId;
        this.retryOnFailure = retryOnFailure;
    }
}
