// Stand-in for the maps library's internal ground overlay delegate (com.google.android.gms.internal.maps.zzq):
// the renderer's ground overlay as the app sees it; zzm() is its id. Only the members this project calls.
package com.google.android.gms.internal.maps;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface zzq extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IGroundOverlayDelegate";

    String zzm() throws RemoteException;

    static zzq zzb(IBinder binder) {
        return binder == null ? null : (zzq) binder.queryLocalInterface(DESCRIPTOR);
    }
}
