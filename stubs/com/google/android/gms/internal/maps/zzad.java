// Stand-in for the maps library's internal marker delegate interface (com.google.android.gms.internal.maps.zzad):
// the calls a marker makes on the map renderer; only the members this project calls.
package com.google.android.gms.internal.maps;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public interface zzad extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IMarkerDelegate";

    String getId() throws RemoteException;

    LatLng getPosition() throws RemoteException;

    void setPosition(LatLng position) throws RemoteException;

    void remove() throws RemoteException;
}
