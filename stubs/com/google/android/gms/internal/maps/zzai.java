// Stand-in for the maps library's internal polyline delegate (com.google.android.gms.internal.maps.zzai):
// the renderer's polyline as the app sees it; zzl() is its id. Only the members this project calls.
package com.google.android.gms.internal.maps;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface zzai extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IPolylineDelegate";

    String zzl() throws RemoteException;

    static zzai zzb(IBinder binder) {
        return binder == null ? null : (zzai) binder.queryLocalInterface(DESCRIPTOR);
    }
}
