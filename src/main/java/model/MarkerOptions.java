package model;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;

/** What a marker is made from. Marker type 1 makes an advanced marker. */
public final class MarkerOptions {
    public LatLng position;
    public String title;
    public Bitmap icon;
    public int markerType;
}
