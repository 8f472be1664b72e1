/*
 * Carries the inputs of one fence fetch: the request headers, the default parameters, the location
 * to fetch around, and whether the app was in the foreground.
 */
package app.location;

import java.util.Map;

import account.Location;

import app.core.logs.DefaultParams;

/** Asks the backend for the fences around a location. */
public final class GeofenceFetchRequest {
    public final Map headers;
    public final DefaultParams requestParams;
    public final Location location;
    public final boolean isForeground;

    public GeofenceFetchRequest(Map headers, DefaultParams requestParams, Location location, boolean isForeground) {
        this.headers = headers;
        this.requestParams = requestParams;
        this.location = location;
        this.isForeground = isForeground;
    }
}
