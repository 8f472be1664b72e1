/*
 * Declares the two geofence network calls, each returning its outcome as a PayloadValue.
 */
package app.geofence;

import app.config2.PayloadValue;

import app.location.GeofenceFetchRequest;
import app.location.GeofenceHitRequest;

public interface GeofenceApi {
    PayloadValue sendGeofenceHit(final GeofenceHitRequest request);

    PayloadValue fetchGeofences(final GeofenceFetchRequest request);
}
