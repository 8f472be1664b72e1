// Stand-in for the maps library's internal marker delegate stub (com.google.android.gms.internal.maps.zzac):
// turns the renderer's marker binder into its delegate.
package com.google.android.gms.internal.maps;

import android.os.IBinder;

public final class zzac {
    private zzac() {
    }

    public static zzad zzb(IBinder binder) {
        return binder == null ? null : (zzad) binder.queryLocalInterface(zzad.DESCRIPTOR);
    }
}
