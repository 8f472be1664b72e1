/*
 * Declares what geo syncing needs from storage: checks on whether the SDK permits syncing, a
 * remote fetch, and persistence of the entry list, sync time and enabled flag.
 */
package app.geo;

import network.NetworkResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import api.ApiException;

public interface GeoStore {
    boolean canSync();

    boolean isReady();

    long getLastSyncTime();

    NetworkResult fetchGeo() throws JSONException, ApiException;

    void saveList(ArrayList arrayList) throws JSONException;

    void setLastSyncTime(long j);

    List getList();

    void setEnabled(boolean z);

    boolean isEnabled();

    void clearList();

    String getLastRegion();
}
