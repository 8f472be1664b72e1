/*
 * Converts latitude/longitude to and from x/y on a square Web Mercator world of side worldWidth,
 * with x growing eastward and y growing southward; toLatLng inverts toPoint.
 */
package id;

import com.google.android.gms.maps.model.LatLng;

public final class MercatorProjection {
    public final double worldWidth;

    public MercatorProjection(double worldWidth) {
        this.worldWidth = worldWidth;
    }

    public final LatLng toLatLng(Point point) {
        double degrees = 90.0d - Math.toDegrees(Math.atan(Math.exp((-(0.5d - (point.y / this.worldWidth))) * 2.0d * 3.141592653589793d)) * 2.0d);
        double d = point.x;
        double d2 = this.worldWidth;
        return new LatLng(degrees, ((d / d2) - 0.5d) * 360.0d);
    }

    public final Point toPoint(LatLng latLng) {
        double sin = (Math.sin(Math.toRadians(latLng.latitude)) + 1.0d) / (1.0d - Math.sin(Math.toRadians(latLng.latitude)));
        double d = this.worldWidth;
        // Example with worldWidth 256: latitude 0, longitude 0 gives (128, 128), longitude 180
        // gives x 256, and northern latitudes give y below 128.
        return new Point(((latLng.longitude / 360.0d) + 0.5d) * d, (((Math.log(sin) * 0.5d) / (-6.283185307179586d)) + 0.5d) * d);
    }
}
