// Stand-in for the account service's binder interface (shrunk name zze; the sign-in service is not
// rebuilt): an in-process service answers through its own interface, a remote one is unavailable.
package com.google.android.gms.internal.auth;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface zze extends IInterface {
    String DESCRIPTOR = "zze";

    /** The service's answer to a request about the token, or null when it gives none. */
    Bundle zzd(String token, Bundle options) throws RemoteException;

    static zze zzb(IBinder binder) {
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof zze) {
            return (zze) local;
        }
        return new zze() {
            @Override
            public Bundle zzd(String token, Bundle options) {
                return null;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }
}
