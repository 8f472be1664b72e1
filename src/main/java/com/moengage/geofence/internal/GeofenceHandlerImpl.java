package com.moengage.geofence.internal;

import android.content.Context;
import android.location.LocationManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import account.Location;

import app.cards2.ApiManager;
import app.config2.ObjectPayload;
import app.config2.PayloadValue;
import app.config2.SdkInstance;
import app.core.logs.DefaultParams;
import app.geo.GeoStoreImpl;
import app.geofence.GeofenceApiImpl;
import app.location.Geofence;
import app.location.GeofenceFetchRequest;
import app.location.GeofenceHitRequest;
import app.location.GeofenceList;
import app.push.PushUtils;

import geodata.GeoEntry;

import storage.StorageRegistry;

/**
 * The geofence module: at start and on foreground it fetches the fences around the device's last
 * known location and stores them with the sync time; a transition is reported to the backend.
 */
public final class GeofenceHandlerImpl {

    public void initialise(Context context, SdkInstance sdkInstance) {
        sdkInstance.taskHandler.executeRunnable(() -> syncFences(context, sdkInstance, false));
    }

    public void onAppOpen(Context context, SdkInstance sdkInstance) {
        sdkInstance.taskHandler.executeRunnable(() -> syncFences(context, sdkInstance, true));
    }

    public void removeGeoFences(Context context, SdkInstance sdkInstance) {
        store(context, sdkInstance).clearList();
    }

    public void clearData(Context context, SdkInstance sdkInstance) {
        GeoStoreImpl store = store(context, sdkInstance);
        store.clearList();
        store.setLastSyncTime(0L);
    }

    public void stopGeofenceMonitoring(Context context, SdkInstance sdkInstance) {
        GeoStoreImpl store = store(context, sdkInstance);
        store.setEnabled(false);
        store.clearList();
    }

    /** Reports that the device crossed the fences with these comma-separated ids. */
    public PayloadValue onGeofenceTransition(Context context, SdkInstance sdkInstance, String geoIds, String transitionType, String pushId) {
        GeofenceHitRequest request = new GeofenceHitRequest(null, new DefaultParams(new JSONObject()), geoIds, false, transitionType, pushId, true);
        return api(context, sdkInstance).sendGeofenceHit(request);
    }

    public void syncFences(Context context, SdkInstance sdkInstance, boolean isForeground) {
        GeoStoreImpl store = store(context, sdkInstance);
        Location location = lastLocation(context);
        if (!store.canSync() || location == null) {
            return;
        }
        GeofenceFetchRequest request = new GeofenceFetchRequest(null, new DefaultParams(new JSONObject()), location, isForeground);
        PayloadValue result = api(context, sdkInstance).fetchGeofences(request);
        if (!(result instanceof ObjectPayload)) {
            return;
        }
        try {
            ArrayList<GeoEntry> entries = new ArrayList<>();
            for (Geofence fence : ((GeofenceList) ((ObjectPayload) result).value).fences) {
                JSONObject json = new JSONObject().put("geoId", fence.geoId).put("lat", fence.latitude).put("lng", fence.longitude)
                        .put("distance", fence.radius).put("transitionType", fence.transitionTypes)
                        .put("expiry", fence.expiryDuration).put("pushId", fence.pushId);
                entries.add(new GeoEntry(fence.geoId, json.toString()));
            }
            store.saveList(entries);
            store.setLastSyncTime(System.currentTimeMillis());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static GeoStoreImpl store(Context context, SdkInstance sdkInstance) {
        return new GeoStoreImpl(context, StorageRegistry.getOrCreateInstance(context, sdkInstance), sdkInstance);
    }

    private static GeofenceApiImpl api(Context context, SdkInstance sdkInstance) {
        return new GeofenceApiImpl(new ApiManager(sdkInstance, PushUtils.getInterceptorHandlers(context, sdkInstance), 2), sdkInstance);
    }

    /** The newest last known position of any provider, or null without one or without permission. */
    private static Location lastLocation(Context context) {
        LocationManager manager = context.getSystemService(LocationManager.class);
        android.location.Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                android.location.Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best == null ? null : new Location(best.getLatitude(), best.getLongitude());
    }
}
