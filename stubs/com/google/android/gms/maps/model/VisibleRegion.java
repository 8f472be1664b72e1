// Stand-in for the maps library's com.google.android.gms.maps.model.VisibleRegion (the part of
// the world the map shows); only the members this project calls.
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
