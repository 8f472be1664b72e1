/*
 * Builds the log prefix for GeofenceApiImpl's request failures by joining the ApiManager's tag
 * with a method label.
 */
package app.geofence;

import app.cards2.ApiManager;

import functions.MessageSupplier;
import text.StringUtils;

// Supplies the log message for the request selected by kind.
public final class GeofenceLogger implements MessageSupplier {
    public final int kind;
    public final ApiManager context;

    public GeofenceLogger(ApiManager apiManager, int i) {
        this.kind = i;
        this.context = apiManager;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        ApiManager apiManager = this.context;
        // Kind 0 yields the geofenceHit() label; every other value, including the 1 used by
        // fetchGeofences, yields fetchGeofence().
        switch (i) {
            case 0:
                return StringUtils.buildMessage(new StringBuilder(), apiManager.tag, " geofenceHit() : ");
            default:
                return StringUtils.buildMessage(new StringBuilder(), apiManager.tag, " fetchGeofence() : ");
        }
    }
}
