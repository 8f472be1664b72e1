// Stand-in for the maps library's com.google.android.gms.maps.model.CameraPosition (where the
// map's camera looks and at which zoom); only the members this project calls.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
