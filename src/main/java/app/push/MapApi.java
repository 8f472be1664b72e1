package app.push;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.g0_2;

import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.VisibleRegion;

/** The map. Each call goes to the map renderer through the delegate. */
public final class MapApi {
    public final zza delegate;

    public MapApi(IBinder renderer) {
        this.delegate = new zza(renderer, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
    }

    public CameraPosition getCameraPosition() {
        return (CameraPosition) read(3);
    }

    public Projection getProjection() {
        return new Projection((VisibleRegion) read(26));
    }

    private Object read(int code) {
        try {
            Parcel reply = delegate.zzJ(code, delegate.zza());
            Object value = zzc.zza(reply);
            reply.recycle();
            return value;
        } catch (RemoteException e) {
            throw new g0_2(e, 0);
        }
    }

    /**
     * Hands a listener to the renderer: 80 for camera moves, 81 to 84 for circle, polygon, polyline
     * and ground overlay taps.
     */
    public void setListener(int code, IBinder listener) {
        try {
            Parcel data = delegate.zza();
            data.writeStrongBinder(listener);
            delegate.zzJ(code, data).recycle();
        } catch (RemoteException e) {
            throw new g0_2(e, 0);
        }
    }
}
