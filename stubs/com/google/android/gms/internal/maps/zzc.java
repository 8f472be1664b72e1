// Stand-in for the maps library's internal parcel helpers (com.google.android.gms.internal.maps.zzc).
// The map renderer stand-in runs in this process, so a value travels as a local binder that holds it.
package com.google.android.gms.internal.maps;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Parcel;

public final class zzc {
    private static final class Holder extends Binder {
        final Object value;

        Holder(Object value) {
            this.value = value;
        }
    }

    private zzc() {
    }

    public static void zzd(Parcel parcel, Object value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeStrongBinder(new Holder(value));
    }

    public static Object zza(Parcel parcel) {
        return parcel.readInt() == 0 ? null : ((Holder) parcel.readStrongBinder()).value;
    }

    /** Fails when a call left data unread. */
    public static void zzc(Parcel parcel) {
        int left = parcel.dataAvail();
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }
}
