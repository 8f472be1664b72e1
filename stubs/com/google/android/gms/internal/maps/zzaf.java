// Stand-in for the maps library's internal polygon delegate (com.google.android.gms.internal.maps.zzaf):
// the renderer's polygon as the app sees it; zzk() is its id. Only the members this project calls.
package com.google.android.gms.internal.maps;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface zzaf extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IPolygonDelegate";

    String zzk() throws RemoteException;

    static zzaf zzb(IBinder binder) {
        return binder == null ? null : (zzaf) binder.queryLocalInterface(DESCRIPTOR);
    }
}
