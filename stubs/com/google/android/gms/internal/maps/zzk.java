// Stand-in for the maps library's internal circle delegate (com.google.android.gms.internal.maps.zzk):
// the renderer's circle as the app sees it; zzl() is its id. Only the members this project calls.
package com.google.android.gms.internal.maps;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface zzk extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.maps.model.internal.ICircleDelegate";

    String zzl() throws RemoteException;

    static zzk zzb(IBinder binder) {
        return binder == null ? null : (zzk) binder.queryLocalInterface(DESCRIPTOR);
    }
}
