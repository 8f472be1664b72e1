/*
 * Fetches the geofences around the device's newest last known position from the backend and stores
 * each one as a JSON entry keyed by its geoId, together with the sync time. It then has the
 * geofencing client watch the same fences through one broadcast PendingIntent per SDK instance.
 * When fences are crossed, their ids are matched back to the stored entries to find each one's
 * pushId, and each crossing is reported to the backend. Store and API objects are built fresh on
 * every call, so any state shared between calls lives in the storage behind them. Unregistering
 * always goes through transitionIntent, so it hits the same PendingIntent used to register.
 */
package com.moengage.geofence.internal;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import account.Location;

import app.cards2.ApiManager;
import app.config2.ObjectPayload;
import app.config2.PayloadValue;
import app.config2.SdkInstance;
import app.core.logs.DefaultParams;
import app.diagnostics.LazyLogMessage;
import app.geo.GeoStoreImpl;
import app.geofence.GeofenceApiImpl;
import app.location.Geofence;
import app.location.GeofenceFetchRequest;
import app.location.GeofenceHitRequest;
import app.location.GeofenceList;
import app.logger.LogDispatcher;
import app.push.PushUtils;

import geodata.GeoEntry;

import geofencing.GeofencingClientStandIn;

import storage.StorageRegistry;

import vh.GeofenceManager;
import vh.InAppLogger;

/**
 * The geofence module: at start and on foreground it fetches the fences around the device's last
 * known location, stores them with the sync time and has the device's geofencing service watch
 * them; a transition, received by GeofenceManager, is reported to the backend.
 */
public final class GeofenceHandlerImpl {

    public void initialise(Context context, SdkInstance sdkInstance) {
        // The sync runs on the instance's task handler with isForeground false, so the network
        // fetch and storage writes happen off the caller's thread.
        sdkInstance.taskHandler.executeRunnable(() -> syncFences(context, sdkInstance, false));
    }

    public void onAppOpen(Context context, SdkInstance sdkInstance) {
        // This is the same queued sync as initialise, differing only in the foreground flag sent
        // with the fetch request.
        sdkInstance.taskHandler.executeRunnable(() -> syncFences(context, sdkInstance, true));
    }

    public void removeGeoFences(Context context, SdkInstance sdkInstance) {
        // Removing by PendingIntent drops exactly the fences that setGeofences registered with an
        // equal intent for this instance.
        GeofencingClientStandIn.getGeofencingClient(context).removeGeofences(transitionIntent(context, sdkInstance));
        store(context, sdkInstance).clearList();
    }

    public void clearData(Context context, SdkInstance sdkInstance) {
        GeoStoreImpl store = store(context, sdkInstance);
        // This path leaves the geofencing client's registrations in place; only removeGeoFences
        // and stopGeofenceMonitoring unregister fences.
        store.clearList();
        store.setLastSyncTime(0L);
    }

    public void stopGeofenceMonitoring(Context context, SdkInstance sdkInstance) {
        GeoStoreImpl store = store(context, sdkInstance);
        // The stored enabled flag is written first; the fences are then unregistered and the
        // stored list is cleared.
        store.setEnabled(false);
        removeGeoFences(context, sdkInstance);
    }

    /** Reports that the device crossed the fences with these comma-separated ids. */
    public PayloadValue onGeofenceTransition(Context context, SdkInstance sdkInstance, String geoIds, String transitionType, String pushId) {
        // geoIds goes out as a single string; onGeofenceHit always passes one fence's id per call.
        GeofenceHitRequest request = new GeofenceHitRequest(null, new DefaultParams(new JSONObject()), geoIds, false, transitionType, pushId, true);
        return api(context, sdkInstance).sendGeofenceHit(request);
    }

    /** Reports each fence that the device crossed, with the campaign that the fence belongs to. */
    public void onGeofenceHit(Context context, SdkInstance sdkInstance, GeofencingEvent event) {
        // The list is read once per event. Each entry's value is the JSON that syncFences wrote,
        // and its key is the fence's geoId.
        List stored = store(context, sdkInstance).getList();
        for (com.google.android.gms.location.Geofence fence : event.getTriggeringGeofences()) {
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new LazyLogMessage(20, new InAppLogger(), fence), 7);
            String pushId = null;
            // The loop does not stop at the first match, so if two entries share a key the last
            // one's pushId wins. With no match, pushId stays null.
            for (Object entry : stored) {
                if (((GeoEntry) entry).key.equals(fence.getRequestId())) {
                    try {
                        // syncFences drops the pushId key when the value is null (JSONObject.put
                        // removes it), so optString then returns the null fallback.
                        pushId = new JSONObject(((GeoEntry) entry).value).optString("pushId", null);
                    } catch (JSONException e) {
                        // A malformed stored value aborts the whole event, and fences later in the
                        // triggering list go unreported.
                        throw new IllegalStateException(e);
                    }
                }
            }
            // The transition is sent as the event's int in decimal text, for example "1" for enter
            // or "2" for exit.
            onGeofenceTransition(context, sdkInstance, fence.getRequestId(), String.valueOf(event.getGeofenceTransition()), pushId);
        }
    }

    public void syncFences(Context context, SdkInstance sdkInstance, boolean isForeground) {
        GeoStoreImpl store = store(context, sdkInstance);
        Location location = lastLocation(context);
        // Without a last known position, or when the store refuses a sync, nothing is fetched and
        // the current registrations stay as they are.
        if (!store.canSync() || location == null) {
            return;
        }
        GeofenceFetchRequest request = new GeofenceFetchRequest(null, new DefaultParams(new JSONObject()), location, isForeground);
        PayloadValue result = api(context, sdkInstance).fetchGeofences(request);
        // Any other result leaves the stored list, the sync time and the registrations untouched.
        if (!(result instanceof ObjectPayload)) {
            return;
        }
        try {
            ArrayList<GeoEntry> entries = new ArrayList<>();
            for (Geofence fence : ((GeofenceList) ((ObjectPayload) result).value).fences) {
                // JSONObject.put throws for a NaN or infinite latitude or longitude, which ends up
                // as IllegalStateException before anything is saved.
                JSONObject json = new JSONObject().put("geoId", fence.geoId).put("lat", fence.latitude).put("lng", fence.longitude)
                        .put("distance", fence.radius).put("transitionType", fence.transitionTypes)
                        .put("expiry", fence.expiryDuration).put("pushId", fence.pushId);
                entries.add(new GeoEntry(fence.geoId, json.toString()));
            }
            // The list and sync time are saved before registration, and a registration failure is
            // only logged, so the store can hold fences the client is not watching.
            store.saveList(entries);
            store.setLastSyncTime(System.currentTimeMillis());
            setGeofences(context, sdkInstance, ((GeofenceList) ((ObjectPayload) result).value).fences);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Has the device's geofencing service watch these fences instead of the ones set before. */
    private static void setGeofences(Context context, SdkInstance sdkInstance, List<Geofence> fences) {
        try {
            GeofencingClientStandIn client = GeofencingClientStandIn.getGeofencingClient(context);
            client.removeGeofences(transitionIntent(context, sdkInstance));
            // An empty result only clears registrations. GeofencingRequest.Builder.build throws
            // when no geofence has been added.
            if (fences.isEmpty()) {
                return;
            }
            GeofencingRequest.Builder request = new GeofencingRequest.Builder();
            for (Geofence fence : fences) {
                // geoId becomes the request id, which is the key onGeofenceHit matches against the
                // stored entries.
                request.addGeofence(new com.google.android.gms.location.Geofence.Builder().setRequestId(fence.geoId)
                        .setCircularRegion(fence.latitude, fence.longitude, fence.radius).setTransitionTypes(fence.transitionTypes)
                        .setExpirationDuration(fence.expiryDuration).build());
            }
            // Asynchronous failures, such as missing location permission, reach the failure
            // listener. Synchronous ones reach the catch below, and both are logged the same way.
            client.addGeofences(request.build(), transitionIntent(context, sdkInstance))
                    .addOnFailureListener(e -> LogDispatcher.dispatch(sdkInstance.logger, 1, e, null, new LazyLogMessage(22, new InAppLogger(), e), 4));
        } catch (RuntimeException e) {
            LogDispatcher.dispatch(sdkInstance.logger, 1, e, null, new LazyLogMessage(22, new InAppLogger(), e), 4);
        }
    }

    /** The broadcast that the geofencing service sends GeofenceManager for this instance's fences. */
    private static PendingIntent transitionIntent(Context context, SdkInstance sdkInstance) {
        String appId = sdkInstance.instanceMeta.instanceId;
        // The request code comes from the instance id's hash, and FLAG_UPDATE_CURRENT reuses the
        // matching PendingIntent. FLAG_MUTABLE lets the geofencing service fill in the event's
        // extras.
        return PendingIntent.getBroadcast(context, appId.hashCode(), new Intent(context, GeofenceManager.class).putExtra(GeofenceManager.APP_ID, appId),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    private static GeoStoreImpl store(Context context, SdkInstance sdkInstance) {
        // Each call wraps the registry's storage for this instance in a new store object.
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
            // Only enabled providers are asked. Without location permission a SecurityException
            // makes the whole result null.
            for (String provider : manager.getProviders(true)) {
                android.location.Location last = manager.getLastKnownLocation(provider);
                // The newest fix wins, so a network fix at time 2000 beats a GPS fix at time 1000.
                // On equal times the provider that came first stays.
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
