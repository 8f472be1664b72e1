/*
 * Tests geofence handling against a local backend and GeofencingClientStandIn, with the device
 * location set through Robolectric's LocationManager shadow. A started instance fetches fences
 * around the device, stores them in GeoStoreImpl and has them watched. A crossing is then reported
 * to v1/geoFenceHit. GeofenceHandlerImpl is also driven directly to cover the missing-location,
 * failed-fetch, clear and stop cases. Coming to the foreground fetches again and swaps the watched
 * fence. Helpers poll with five-second deadlines because fetching and watching run off the test
 * thread.
 */
package com.moengage.geofence.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import app.config2.InstanceInfo;
import app.config2.SdkInstance;
import app.engage.CoreHelper;
import app.events.CoreSdkStatus;
import app.geo.GeoStoreImpl;
import app.initialisation.InitConfig;
import app.lifecycle.logs.CampaignMapper;
import app.tasks.DeferredTask;

import backend.BackendStandIn;

import geodata.GeoEntry;

import geofencing.GeofencingClientStandIn;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.config.DefaultSdkConfig;
import storage.StorageRegistry;
import taskmanager.Job;

import vh.GeofenceManager;

@RunWith(RobolectricTestRunner.class)
public class GeofenceHandlerImplTest {

    /**
     * Registers the instance and queues SETUP_INITIALISATION on its task handler. Callers poll for
     * the effects instead of assuming the job has run.
     */
    private static SdkInstance startedInstance(Application context, String appId) {
        SdkInstance sdkInstance = new SdkInstance(new InstanceInfo(appId, true), new InitConfig(appId),
                DefaultSdkConfig.Companion.createDefaultConfig());
        CoreSdkStatus.addInstance(sdkInstance);
        sdkInstance.taskHandler.execute(new Job("SETUP_INITIALISATION", true,
                new DeferredTask(sdkInstance, new CoreHelper(2), context, null, 11)));
        return sdkInstance;
    }

    private static void placeDevice(Application context, double lat, double lng) {
        // Location permissions are granted before the fix is simulated. The fix carries the
        // current time.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(context.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    /** Whether the fence is watched for the instance: other instances may watch a fence of the same id. */
    private static boolean watched(String appId, String geoId) {
        PendingIntent target = GeofencingClientStandIn.monitored().get(geoId);
        return target != null && appId.equals(shadowOf(target).getSavedIntent().getStringExtra(GeofenceManager.APP_ID));
    }

    /** Waits until the fetched fences are stored and the first is watched. */
    private static List<GeoEntry> awaitFences(Application context, SdkInstance sdkInstance) throws InterruptedException {
        // The store is opened over the same storage the instance uses, so it sees the fences that
        // were fetched.
        GeoStoreImpl store = new GeoStoreImpl(context, StorageRegistry.getOrCreateInstance(context, sdkInstance), sdkInstance);
        long deadline = System.currentTimeMillis() + 5000;
        // Waits for both a non-empty list and its first entry being watched. On timeout it returns
        // whatever is stored and does not fail.
        while ((store.getList().isEmpty() || !watched(sdkInstance.instanceMeta.appId, ((GeoEntry) store.getList().get(0)).key))
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        return store.getList();
    }

    @Test
    public void startFetchesAndWatchesTheFencesAroundTheDeviceAndACrossingIsReported() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        try {
            // The second fence has no geoId. The assertion below shows that only g1 is kept.
            backend.answer("v1/geoFences", "{\"fencesInfo\":[{\"geoId\":\"g1\",\"lat\":25.2,\"lng\":55.3,\"distance\":150,"
                    + "\"transitionType\":3,\"expiry\":60000,\"pushId\":\"p1\"},{\"lat\":1,\"lng\":2}]}");
            backend.answer("v1/geoFenceHit", "{\"result\":\"success\"}");
            Application context = RuntimeEnvironment.getApplication();
            placeDevice(context, 25.2, 55.3);
            SdkInstance sdkInstance = startedInstance(context, "APP_GEO");
            List<GeoEntry> fences = awaitFences(context, sdkInstance);
            assertEquals(1, fences.size());
            // An entry keeps the geoId as its key and the fence JSON as its value.
            JSONObject fence = new JSONObject(fences.get(0).value);
            assertEquals("g1", fences.get(0).key);
            assertEquals(150, fence.getDouble("distance"), 0.001);
            assertEquals("p1", fence.getString("pushId"));
            BackendStandIn.Request fetch = backend.received().stream().filter(r -> r.path.endsWith("v1/geoFences") && "APP_GEO".equals(r.appId)).findFirst().get();
            // query_params in the request body carries the device coordinates as strings.
            JSONObject query = new JSONObject(fetch.body).getJSONObject("query_params");
            assertEquals("25.2", query.getString("lat"));
            assertEquals("55.3", query.getString("lng"));

            assertTrue(GeofencingClientStandIn.monitored().containsKey("g1"));
            // Simulates a crossing of g1 with transition type 1. Idling the main looper delivers
            // it.
            GeofencingClientStandIn.cross(context, "g1", 1);
            shadowOf(Looper.getMainLooper()).idle();
            long deadline = System.currentTimeMillis() + 5000;
            // The hit report is sent asynchronously, so the test polls until one for APP_GEO
            // arrives.
            while (backend.received().stream().noneMatch(r -> r.path.endsWith("v1/geoFenceHit") && "APP_GEO".equals(r.appId)) && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            BackendStandIn.Request hit = backend.received().stream().filter(r -> r.path.endsWith("v1/geoFenceHit") && "APP_GEO".equals(r.appId)).findFirst().get();
            JSONObject hitQuery = new JSONObject(hit.body).getJSONObject("query_params");
            assertEquals("g1", hitQuery.getString("geoIds"));
            assertEquals("1", hitQuery.getString("transitionType"));
            // push_id comes from the stored fence's pushId, p1.
            assertEquals("p1", hitQuery.getString("push_id"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void fencesNeedALocationSurviveAFailedFetchGoOnClearAndAreNoLongerWatchedOnStop() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        try {
            Application context = RuntimeEnvironment.getApplication();
            // This instance is built but neither registered nor started, so only the direct
            // handler calls below act on it.
            SdkInstance sdkInstance = new SdkInstance(new InstanceInfo("APP_GEO_RULES", true), new InitConfig("APP_GEO_RULES"),
                    DefaultSdkConfig.Companion.createDefaultConfig());
            GeofenceHandlerImpl handler = new GeofenceHandlerImpl();
            GeoStoreImpl store = new GeoStoreImpl(context, StorageRegistry.getOrCreateInstance(context, sdkInstance), sdkInstance);
            // No location has been placed yet, so no request reaches the backend.
            handler.syncFences(context, sdkInstance, true);
            assertEquals(0, backend.received().stream().filter(r -> "APP_GEO_RULES".equals(r.appId)).count());

            placeDevice(context, 10, 20);
            backend.answer("v1/geoFences", "{\"fencesInfo\":[{\"geoId\":\"g7\",\"lat\":10,\"lng\":20,\"distance\":50}]}");
            handler.syncFences(context, sdkInstance, true);
            // Results are checked right after syncFences returns, with no polling.
            assertEquals("g7", ((GeoEntry) store.getList().get(0)).key);
            assertTrue(store.getLastSyncTime() > 0);
            assertTrue(GeofencingClientStandIn.monitored().containsKey("g7"));
            // The third sync fails with 500. It still sends a request, making two in total, but it
            // keeps the stored fence.
            backend.answer("v1/geoFences", 500, "{}");
            handler.syncFences(context, sdkInstance, true);
            assertEquals(2, backend.received().stream().filter(r -> "APP_GEO_RULES".equals(r.appId)).count());
            assertEquals(1, store.getList().size());

            // clearData empties the list and resets the last sync time to 0.
            handler.clearData(context, sdkInstance);
            assertTrue(store.getList().isEmpty());
            assertEquals(0L, store.getLastSyncTime());
            handler.stopGeofenceMonitoring(context, sdkInstance);
            // After stop, g7 is no longer watched for this instance.
            assertFalse(watched("APP_GEO_RULES", "g7"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void comingToTheForegroundFetchesTheFencesAgainAndWatchesTheNewOnesInstead() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        try {
            backend.answer("v1/geoFences", "{\"fencesInfo\":[{\"geoId\":\"g8\",\"lat\":3,\"lng\":4,\"distance\":100}]}");
            Application context = RuntimeEnvironment.getApplication();
            placeDevice(context, 3, 4);
            SdkInstance sdkInstance = startedInstance(context, "APP_GEO_OPEN");
            assertEquals("g8", awaitFences(context, sdkInstance).get(0).key);
            backend.answer("v1/geoFences", "{\"fencesInfo\":[{\"geoId\":\"g9\",\"lat\":3,\"lng\":4,\"distance\":100}]}");
            // This takes the foreground path, which fetches again and should return g9 now.
            CampaignMapper.updateCampaigns(context);
            GeoStoreImpl store = new GeoStoreImpl(context, StorageRegistry.getOrCreateInstance(context, sdkInstance), sdkInstance);
            long deadline = System.currentTimeMillis() + 5000;
            // Loops until g9 is stored and g8 is no longer watched, or the deadline passes.
            while (!("g9".equals(((GeoEntry) store.getList().get(0)).key) && !watched("APP_GEO_OPEN", "g8"))
                    && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            assertEquals("g9", ((GeoEntry) store.getList().get(0)).key);
            assertFalse(watched("APP_GEO_OPEN", "g8"));
        } finally {
            backend.stop();
        }
    }
}
