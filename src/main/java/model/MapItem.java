package model;

import android.os.RemoteException;

import androidx.fragment.app.g0_2;

import com.google.android.gms.internal.maps.zzad;
import com.google.android.gms.maps.model.LatLng;

/**
 * A marker on the map, whose calls go to the renderer's marker through the delegate, or an item to
 * cluster, which only has a position.
 */
public class MapItem {
    public final zzad delegate;
    public final LatLng position;

    public MapItem(zzad delegate) {
        this.delegate = delegate;
        this.position = null;
    }

    public MapItem(LatLng position) {
        this.delegate = null;
        this.position = position;
    }

    public LatLng getPosition() {
        if (delegate == null) {
            return position;
        }
        try {
            return delegate.getPosition();
        } catch (RemoteException e) {
            throw new g0_2(e, 0);
        }
    }

    public void setPosition(LatLng position) {
        try {
            delegate.setPosition(position);
        } catch (RemoteException e) {
            throw new g0_2(e, 0);
        }
    }

    public void remove() {
        try {
            delegate.remove();
        } catch (RemoteException e) {
            throw new g0_2(e, 0);
        }
    }
}
