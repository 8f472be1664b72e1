/*
 * Immutable pair of coordinates, set once by the constructor and read directly through its public
 * fields.
 */
package account;

/** A device position in degrees. */
public final class Location {
    public final double latitude;
    public final double longitude;

    public Location(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
