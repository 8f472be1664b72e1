// Stand-in for the measurement library's event handler interface (shrunk name zzde; the library is
// not served): a handler that gets each logged event before it is stored.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface zzde {
    void zzf(String origin, String name, Bundle params, long timestamp) throws RemoteException;
}
