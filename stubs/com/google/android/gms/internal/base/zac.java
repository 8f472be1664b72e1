// Stand-in for the Play services base library's internal parcel helpers
// (com.google.android.gms.internal.base.zac). The services run in this process, so a value travels
// as a local binder that holds it.
package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.Parcel;

public final class zac {
    /** The local binder that carries a value. */
    public static final class Holder extends Binder {
        public final Object value;

        Holder(Object value) {
            this.value = value;
        }
    }

    private zac() {
    }

    public static void zac(Parcel parcel, Object value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeStrongBinder(new Holder(value));
    }
}
