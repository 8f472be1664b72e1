/*
 * Persists one SDK instance's tracking and user state. The constructor takes the instance's bundle
 * from StorageRegistry and keeps its preference store and database; most methods read or write one
 * of those two, and the crash methods forward to CrashLocalRepository. Tracked events enter as
 * data points, are read back oldest first and wrapped by buildPayload with a fresh batch id.
 * Batches are stored encrypted and decrypted on read. clearUserData and clearData combine table
 * deletions with removeUserConfigurationOnLogout.
 */
package crash;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import analytics.TrafficSource;
import analytics.UserSession;
import app.config2.SdkInstance;
import app.config2.SdkStatus;
import app.config2.SyncReason;
import app.database.DbHelper;
import app.instance.InstanceBundle;
import app.logger.LogDispatcher;
import app.messaging.DebuggerLogConfig;
import app.messaging.DebuggerLogConfigSerializer;
import app.preferences.PreferenceStore;
import app.tasks2.DelayedCampaign;
import appinfo.AppInfoProvider;
import bg.AttributeEntity;
import bg.BatchEntity;
import bg.DataPointEntity;
import bg.EventEntity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.internal.o_2;
import db.DatabaseHelper;
import dk.EventPayload;
import environment.Environment;
import f2.TimeSlot;
import kotlinx.serialization.json.Json;
import network.BaseRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import params.DeviceAttributes;
import prefs.EnvironmentConfigSerializer;
import storage.StorageRegistry;
import w4.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The local repository of one instance: tracked data points, batches waiting to be sent and the
 * attribute caches live in the instance's database, the rest of its state in its preferences.
 * Crash records are kept by CrashLocalRepository.
 */
public final class StorageHelper implements StorageDatabase {
    public final String tag = "Core_LocalRepositoryImpl";
    private final Context context;
    private final SdkInstance sdkInstance;
    private final InstanceBundle bundle;
    private final PreferenceStore preferences;
    private final DatabaseHelper database;
    private final CrashLocalRepository crashes;

    public StorageHelper(Context context, SdkInstance sdkInstance) {
        this.context = context;
        this.sdkInstance = sdkInstance;
        // The preference store and database are both taken from this bundle, so it has to be
        // resolved before the two fields below are set.
        this.bundle = StorageRegistry.getOrCreateInstance(context, sdkInstance);
        this.preferences = bundle.config;
        this.database = bundle.storage.database;
        // Built from the same bundle as the fields above; every crash method at the end of the
        // class goes straight to it.
        this.crashes = new CrashLocalRepository(context, bundle, sdkInstance);
    }

    private Cursor query(String table, String selection, String[] args, String orderBy) {
        // A null projection selects all columns, so every reader here takes results by column
        // position in the table's own order.
        return database.helper.getReadableDatabase().query(table, null, selection, args, null, null, orderBy);
    }

    private int count(String table) {
        // The table name is joined into the SQL text, so it must be a fixed table name, as every
        // caller here passes. A result with no row counts as 0.
        try (Cursor cursor = database.helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * The name/value row shared by the ATTRIBUTE_CACHE and DEVICE_ATTRIBUTES tables.
     */
    private static ContentValues nameValue(String name, String value) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("value", value);
        return values;
    }

    private void putMap(String key, Map map) {
        // A null map is stored as an empty JSON object, so getMap later returns an empty map for
        // it.
        preferences.putString(key, new JSONObject(map == null ? new HashMap() : map).toString());
    }

    private Map getMap(String key) {
        Map map = new HashMap();
        // A missing key reads as "{}". Text that does not parse leaves the map empty, because the
        // failure happens before any entry is copied.
        try {
            JSONObject json = new JSONObject(preferences.getString(key, "{}"));
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String name = keys.next();
                // Values stay as org.json returns them, so a nested object comes back as a
                // JSONObject, not a Map.
                map.put(name, json.get(name));
            }
        } catch (JSONException e) {
            // Only this class writes the value, as a JSON object.
        }
        return map;
    }

    // Data points: the tracked events waiting to be batched.

    public long addDataPoint(DataPointEntity dataPoint) {
        ContentValues values = new ContentValues();
        // Only time and details are written; the row id comes from the table. insertAll treats a
        // result of -1 as a failed insert.
        values.put("gtime", dataPoint.time);
        values.put("details", dataPoint.details);
        return database.insert("DATAPOINTS", values);
    }

    public long addEvent(EventEntity event) {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new EventLog(this, event, 0), 7);
        // An event is stored as a data point carrying its id, time and JSON text.
        return addDataPoint(new DataPointEntity(event.id, event.time, event.json));
    }

    public long insertAll(List list) {
        long inserted = 0;
        // Counts only inserts that did not return -1. For example, three points with one failed
        // insert give 2.
        for (Object dataPoint : list) {
            if (addDataPoint((DataPointEntity) dataPoint) != -1L) {
                inserted++;
            }
        }
        return inserted;
    }

    public List getDataPoints() {
        ArrayList dataPoints = new ArrayList();
        try (Cursor cursor = query("DATAPOINTS", null, null, "gtime ASC")) {
            while (cursor.moveToNext()) {
                // Read by position as id, time and details, the same three-argument form that
                // addEvent builds.
                dataPoints.add(new DataPointEntity(cursor.getLong(0), cursor.getLong(1), cursor.getString(2)));
            }
        }
        return dataPoints;
    }

    public boolean hasDataPoints() {
        return count("DATAPOINTS") > 0;
    }

    public EventPayload getEventPayload() {
        return new EventPayload(getDataPoints());
    }

    public JSONObject buildPayload(EventPayload eventPayload, o_2 playServiceStatus, SdkInstance sdkInstance) throws JSONException {
        JSONArray points = new JSONArray();
        for (Object dataPoint : eventPayload.dataPoints) {
            // Each point's stored text is parsed back into a JSON object. A point whose details
            // are not JSON makes the whole call throw JSONException.
            points.put(new JSONObject(((DataPointEntity) dataPoint).details));
        }
        // bid is a new random UUID on every call, so building the same points twice yields two
        // different batch ids.
        JSONObject meta = new JSONObject().put("bid", UUID.randomUUID().toString())
                .put("gaid_available", playServiceStatus.isAvailable)
                .put("app_id", sdkInstance.instanceMeta.appId);
        // The result has the shape {"viewsInfo": [points], "meta": {bid, gaid_available, app_id}}.
        return new JSONObject().put("viewsInfo", points).put("meta", meta);
    }

    public int deleteDataPoint(EventEntity event) {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new EventLog(this, event, 1), 7);
        // Deletes by the event's row id, so the event must carry the id it was stored under.
        return database.delete(new DatabaseHelper("_id = ?", new String[] {String.valueOf(event.id)}), "DATAPOINTS");
    }

    public void deleteInteractionData() {
        database.delete(null, "DATAPOINTS");
    }

    public void clearTrackedData() {
        // Data points go first, then stored batches; clearData runs this as its first step.
        deleteInteractionData();
        database.delete(null, "BATCH_DATA");
    }

    // Batches waiting to be sent.

    private ContentValues batchValues(BatchEntity batch) {
        ContentValues values = new ContentValues();
        // The payload is encrypted here and decrypted in getBatchedData with the same context and
        // instance.
        values.put("batch_data", EnvironmentConfigSerializer.encrypt(context, sdkInstance, batch.payload.toString()));
        values.put("batch_id", batch.batchId);
        values.put("retry_count", batch.retryCount);
        // Retry reasons are kept as JSON array text and copied back element by element on read.
        values.put("retry_reasons", batch.retryReasons.toString());
        return values;
    }

    public long writeBatch(BatchEntity batch) {
        return database.insert("BATCH_DATA", batchValues(batch));
    }

    public int updateBatch(BatchEntity batch) {
        // Rewrites every column from the batch, matched by its row id. The batch must therefore
        // come from getBatchedData, which fills that id.
        return database.update("BATCH_DATA", batchValues(batch), new DatabaseHelper("_id = ?", new String[] {String.valueOf(batch.id)}));
    }

    public int deleteBatch(BatchEntity batch) {
        return database.delete(new DatabaseHelper("_id = ?", new String[] {String.valueOf(batch.id)}), "BATCH_DATA");
    }

    public List getBatchedData() {
        ArrayList batches = new ArrayList();
        try (Cursor cursor = query("BATCH_DATA", null, null, "_id ASC")) {
            while (cursor.moveToNext()) {
                // Columns by position: 0 row id, 1 encrypted payload, 2 batch id, 3 retry count, 4
                // retry reasons.
                BatchEntity batch = new BatchEntity(cursor.getLong(0), new JSONObject(EnvironmentConfigSerializer.decrypt(context, sdkInstance, cursor.getString(1))), cursor.getString(2));
                batch.retryCount = cursor.getInt(3);
                JSONArray reasons = new JSONArray(cursor.getString(4));
                for (int i = 0; i < reasons.length(); i++) {
                    batch.retryReasons.put(reasons.get(i));
                }
                batches.add(batch);
            }
        } catch (JSONException e) {
            LogDispatcher.dispatch(sdkInstance.logger, 1, e, null, new UserDataLog(this, 23), 4);
        }
        return batches;
    }

    public int getPendingBatchCount() {
        return count("BATCH_DATA");
    }

    /**
     * Counts the same table as getPendingBatchCount, so the two always agree.
     */
    public int getBatchCount() {
        return count("BATCH_DATA");
    }

    public Set getBatchSet() {
        HashSet ids = new HashSet();
        // Reads and decrypts every batch just to collect their ids; repeated batch ids collapse
        // into one entry.
        for (Object batch : getBatchedData()) {
            ids.add(((BatchEntity) batch).batchId);
        }
        return ids;
    }

    public boolean hasPendingSync() {
        return getPendingBatchCount() > 0;
    }

    /** The last batch is the one whose send failed last; it is dropped. */
    public void deleteLastFailedBatchSyncData() {
        // MAX(_id) picks the most recently inserted row. On an empty table nothing matches and
        // nothing is deleted.
        database.delete(new DatabaseHelper("_id = (SELECT MAX(_id) FROM BATCH_DATA)", null), "BATCH_DATA");
    }

    // User attributes, cached by name.

    public void addOrUpdateAttribute(AttributeEntity attribute) {
        // CONFLICT_REPLACE swaps out any row that clashes on a unique constraint. If name is
        // unique, each attribute keeps only its latest value.
        database.helper.getWritableDatabase().insertWithOnConflict("ATTRIBUTE_CACHE", null,
                nameValue(attribute.name, attribute.value), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public AttributeEntity getAttributeByName(String name) {
        try (Cursor cursor = query("ATTRIBUTE_CACHE", "name = ?", new String[] {name}, null)) {
            // Returns null when no row has this name; otherwise the row is read as name then
            // value.
            return cursor.moveToFirst() ? new AttributeEntity(cursor.getString(0), cursor.getString(1)) : null;
        }
    }

    public String getAttributeCacheKey() {
        // getCurrentUserId falls back to this same cached row when no unique id preference is set.
        AttributeEntity attribute = getAttributeByName("USER_ATTRIBUTE_UNIQUE_ID");
        return attribute == null ? null : attribute.value;
    }

    public int getCachedCount() {
        return count("ATTRIBUTE_CACHE");
    }

    public void clearCachedData() {
        database.delete(null, "ATTRIBUTE_CACHE");
    }

    // Device attributes: a TimeSlot holds a name and its value.

    public void addOrUpdateDeviceAttribute(AttributeEntity attribute) {
        database.helper.getWritableDatabase().insertWithOnConflict("DEVICE_ATTRIBUTES", null,
                nameValue(attribute.name, attribute.value), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateParameter(TimeSlot timeSlot) {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new app.diagnostics.LazyLogMessage(8, this, timeSlot), 7);
        // startTime is stored as the attribute name and endTime as its value. getParam and
        // getParamList rebuild a TimeSlot from those two, with 0 as the first argument.
        addOrUpdateDeviceAttribute(new AttributeEntity(timeSlot.startTime, timeSlot.endTime));
        // Stamped on every call, so writeParameters stamps once per item and the last stamp wins.
        preferences.putLong("device_attributes_updated_time", System.currentTimeMillis());
    }

    public TimeSlot getParam(String name) {
        try (Cursor cursor = query("DEVICE_ATTRIBUTES", "name = ?", new String[] {name}, null)) {
            // Returns null when no device attribute has this name.
            return cursor.moveToFirst() ? new TimeSlot(0, cursor.getString(0), cursor.getString(1)) : null;
        }
    }

    public List getParamList() {
        ArrayList attributes = new ArrayList();
        try (Cursor cursor = query("DEVICE_ATTRIBUTES", null, null, null)) {
            while (cursor.moveToNext()) {
                attributes.add(new TimeSlot(0, cursor.getString(0), cursor.getString(1)));
            }
        }
        return attributes;
    }

    public void writeParameters(Set set) {
        for (Object timeSlot : set) {
            updateParameter((TimeSlot) timeSlot);
        }
    }

    public long getLastAccessedParamData() {
        // 0 until a device attribute has been written.
        return preferences.getLong("device_attributes_updated_time", 0L);
    }

    public void deleteParam() {
        database.delete(null, "DEVICE_ATTRIBUTES");
    }

    // Identities of the user and the state kept with them.

    public void setGlobalMap(Map map) {
        // Read back by getStateMap; setAttributeMap writes the same key.
        putMap("user_identities", map);
    }

    public Map getStateMap() {
        return getMap("user_identities");
    }

    public void setGlobalState(Map map) {
        // Read back by getReq; setAttributes writes the same key.
        putMap("previous_user_identities", map);
    }

    public Map getReq() {
        return getMap("previous_user_identities");
    }

    public void setAttributeMap(Map identities) {
        setGlobalMap(identities);
    }

    public void setAttributes(Map previousIdentities) {
        setGlobalState(previousIdentities);
    }

    public void setGlobalList(ArrayList list) {
        preferences.putString("integration_list", new JSONArray(list).toString());
    }

    public String getUserUniqueId() {
        return preferences.getString("user_attribute_unique_id", null);
    }

    public void setCurrentUserId(String userId) {
        preferences.putString("current_user_id", userId);
    }

    /**
     * The user's unique id when one is set (the stored one, which an alias or identity replaces),
     * else an id made once for this install and kept.
     */
    public String getCurrentUserId() {
        // Sources in order: the stored unique id preference, then the cached
        // USER_ATTRIBUTE_UNIQUE_ID attribute, then current_user_id.
        String uniqueId = getUserUniqueId();
        if (uniqueId != null) {
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new UserDataLog(this, 2), 7);
            return uniqueId;
        }
        AttributeEntity attribute = getAttributeByName("USER_ATTRIBUTE_UNIQUE_ID");
        if (attribute != null) {
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new UserDataLog(this, 1), 7);
            return attribute.value;
        }
        String userId = preferences.getString("current_user_id", null);
        if (userId == null) {
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new UserDataLog(this, 0), 7);
            // Created only when none of the three sources holds a value. After logout removes
            // current_user_id, the next call with no unique id makes a new UUID.
            userId = UUID.randomUUID().toString();
            setCurrentUserId(userId);
        }
        return userId;
    }

    public String getDeviceId() {
        // Reads the same preference as getUserUniqueId. setDeviceId therefore also changes the id
        // that getCurrentUserId returns first.
        return preferences.getString("user_attribute_unique_id", null);
    }

    public void setDeviceId(String deviceId) {
        preferences.putString("user_attribute_unique_id", deviceId);
    }

    public DelayedCampaign getUserConfiguration() throws JSONException {
        String stored = preferences.getString("user_configuration", null);
        // Returns null when nothing is stored; stored text that is not JSON throws JSONException
        // to the caller.
        return stored == null ? null : new DelayedCampaign(new JSONObject(stored));
    }

    public void removeUserConfigurationOnLogout() {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new UserDataLog(this, 12), 7);
        // Removes the six per-user preferences, the session and both ids included. The
        // ATTRIBUTE_CACHE table is left as is; clearUserData adds that step.
        preferences.remove("user_configuration");
        preferences.remove("user_identities");
        preferences.remove("previous_user_identities");
        preferences.remove("user_attribute_unique_id");
        preferences.remove("current_user_id");
        preferences.remove("user_session");
    }

    public void clearUserData() {
        clearCachedData();
        removeUserConfigurationOnLogout();
    }

    public void clearData() {
        // Clears tracked points and batches, the attribute cache, device attributes, then the
        // per-user preferences. Tokens, the encryption key, the environment and the app-state
        // flags are kept.
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new UserDataLog(this, 6), 7);
        clearTrackedData();
        clearCachedData();
        deleteParam();
        removeUserConfigurationOnLogout();
    }

    // Sessions and app state.

    public void updateSession(UserSession userSession) {
        try {
            // The session is one JSON text, with the traffic source nested as its own serialized
            // string. A null source is dropped by org.json's put, and getSessionData reads the
            // missing key as null.
            preferences.putString("user_session", new JSONObject().put("session_id", userSession.sessionId)
                    .put("start_time", userSession.startTime)
                    .put("last_interaction_time", userSession.lastInteractionTime)
                    .put("source", userSession.source == null ? null : Json.Default.encodeToString(TrafficSource.Companion.serializer(), userSession.source)).toString());
        } catch (JSONException e) {
            LogDispatcher.dispatch(sdkInstance.logger, 1, e, null, new UserDataLog(this, 22), 4);
        }
    }

    public UserSession getSessionData() {
        String stored = preferences.getString("user_session", null);
        if (stored == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stored);
            String source = json.optString("source", null);
            return new UserSession(json.getString("session_id"), json.getString("start_time"),
                    source == null ? null : Json.Default.decodeFromString(TrafficSource.Companion.serializer(), source), json.getLong("last_interaction_time"));
        } catch (JSONException e) {
            LogDispatcher.dispatch(sdkInstance.logger, 1, e, null, new UserDataLog(this, 22), 4);
            return null;
        }
    }

    public void setLastSessionTime(long time) {
        preferences.putLong("last_session_time", time);
    }

    public long getLastSessionTime() {
        return preferences.getLong("last_session_time", 0L);
    }

    public void updateSessionState(long time) {
        setLastSessionTime(time);
    }

    public void setSessionState(boolean state) {
        preferences.putBoolean("session_in_progress", state);
    }

    public boolean getSessionInProgress() {
        return preferences.getBoolean("session_in_progress", false);
    }

    public void setAppInBackground(boolean inBackground) {
        preferences.putBoolean("app_in_background", inBackground);
    }

    public boolean isAppInBackground() {
        // Defaults to true: until a value is stored, the app counts as in the background.
        return preferences.getBoolean("app_in_background", true);
    }

    public void setAppOpened(boolean opened) {
        preferences.putBoolean("app_opened", opened);
    }

    public boolean isAppOpened() {
        return preferences.getBoolean("app_opened", false);
    }

    public void updateState(boolean state) {
        preferences.putBoolean("current_state", state);
    }

    public boolean getCurrentState() {
        return preferences.getBoolean("current_state", false);
    }

    public void clearActivity() {
        preferences.remove("last_known_screen");
        preferences.remove("last_accessed_screen");
    }

    public void setLastKnownScreen(String screen) {
        // The old known screen moves to last_accessed_screen before being overwritten. For
        // example, setting A then B leaves known B and accessed A. In the reverse order both keys
        // would hold the new screen.
        preferences.putString("last_accessed_screen", getLastKnownScreen());
        preferences.putString("last_known_screen", screen);
    }

    public String getLastKnownScreen() {
        return preferences.getString("last_known_screen", null);
    }

    public String getLastAccessedScreen() {
        return preferences.getString("last_accessed_screen", null);
    }

    public void setLastKnownTime(long time) {
        preferences.putLong("last_known_time", time);
    }

    public long getLastKnownTime() {
        return preferences.getLong("last_known_time", 0L);
    }

    public void setLastKnownTimestamp(String timestamp) {
        preferences.putString("last_known_timestamp", timestamp);
    }

    public String getLastKnownTimestamp() {
        return preferences.getString("last_known_timestamp", null);
    }

    public void updateLastSyncTime(long time) {
        preferences.putLong("last_sync_time", time);
    }

    public long getLastSyncTime() {
        return preferences.getLong("last_sync_time", 0L);
    }

    public void updateSyncReason(SyncReason syncReason) {
        // Stored by enum constant name.
        preferences.putString("sync_reason", syncReason.name());
    }

    public void storeNotificationPermissionTrackedTime(long time) {
        preferences.putLong("notification_permission_tracked_time", time);
    }

    public long getNotificationPermissionTrackedTime() {
        return preferences.getLong("notification_permission_tracked_time", 0L);
    }

    // Counters.

    public void updatePending(int value) {
        preferences.putInt("pending_count", value);
    }

    public void resetPending() {
        preferences.putInt("pending_count", 0);
    }

    public void updateCounter(int value) {
        preferences.putInt("event_counter", value);
    }

    public void setItemCount(int count) {
        preferences.putInt("item_count", count);
    }

    // Tokens, keys and settings.

    public void setAppToken(String token) {
        preferences.putString("app_token", token);
    }

    public String getAppToken() {
        return preferences.getString("app_token", null);
    }

    public void setPushToken(String token) {
        preferences.putString("push_token", token);
    }

    public boolean isRegistered() {
        // Any stored token counts, an empty string included; only an absent key reads as not
        // registered.
        return preferences.getString("push_token", null) != null;
    }

    public void updatePushState(boolean enabled) {
        preferences.putBoolean("push_enabled", enabled);
    }

    public void setTrackingState(boolean enabled) {
        preferences.putBoolean("tracking_enabled", enabled);
    }

    public void storeNetworkDataEncryptionKey(String key) {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new UserDataLog(this, 7), 7);
        // Until this is called, getEncryptionKey returns null, and fetchRemoteConfig then sends no
        // key.
        preferences.putString("network_data_encryption_key", key);
    }

    public String getEncryptionKey() {
        return preferences.getString("network_data_encryption_key", null);
    }

    public void setNetworkInfo(SdkStatus sdkStatus) {
        preferences.putBoolean("sdk_enabled", sdkStatus.isEnabled);
    }

    public SdkStatus getNetworkInfo() {
        // Defaults to enabled when nothing has been stored.
        return new SdkStatus(preferences.getBoolean("sdk_enabled", true));
    }

    public void setEnvironment(Environment environment) {
        preferences.putString("environment", environment.name());
    }

    public Environment getEnvironment() {
        // valueOf throws IllegalArgumentException for text that is not a constant name;
        // setEnvironment only ever writes names.
        return Environment.valueOf(preferences.getString("environment", Environment.DEFAULT.name()));
    }

    public void setConfig(DebuggerLogConfig config) {
        preferences.putString("debugger_log_config", Json.Default.encodeToString(DebuggerLogConfigSerializer.INSTANCE, config));
    }

    public DebuggerLogConfig getConfig() {
        String stored = preferences.getString("debugger_log_config", null);
        // Without a stored config, a new default config is returned rather than null.
        return stored == null ? new DebuggerLogConfig(0, false, -1L) : Json.Default.decodeFromString(DebuggerLogConfigSerializer.INSTANCE, stored);
    }

    public String getAppId() {
        return sdkInstance.instanceMeta.appId;
    }

    public long getDeviceType() {
        // 1 for an ANDROID_TV platform, 0 for any other.
        return AppInfoProvider.getPlatformInfo(context).osType.equals("ANDROID_TV") ? 1L : 0L;
    }

    public o_2 getPlayServiceStatus() {
        // True only for ConnectionResult.SUCCESS; any other Play services status gives false.
        return new o_2(GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS);
    }

    /** What is known of the device: make, model and OS version. */
    public JSONObject buildDeviceInfo(SdkInstance sdkInstance) throws JSONException {
        return new JSONObject().put("OS_VERSION", android.os.Build.VERSION.RELEASE)
                .put("OS_API_LEVEL", android.os.Build.VERSION.SDK_INT)
                .put("DEVICE", android.os.Build.DEVICE)
                .put("MODEL", android.os.Build.MODEL)
                .put("PRODUCT", android.os.Build.PRODUCT)
                .put("MANUFACTURER", android.os.Build.MANUFACTURER)
                .put("os", AppInfoProvider.getPlatformInfo(context).osType);
    }

    public DbHelper getDeviceInfo() {
        return bundle.deviceInfo;
    }

    public boolean isInitialized() {
        // Initialized means the database has a helper.
        return database.helper != null;
    }

    /** The parts every request to the backend carries: app, user, platform and encryption key. */
    public BaseRequest fetchRemoteConfig() throws JSONException, ApiException {
        // getCurrentUserId may create and store a UUID on the first call, so this method can write
        // preferences.
        String uniqueId = getCurrentUserId();
        JSONObject defaults = new JSONObject().put("os", "ANDROID").put("app_id", getAppId()).put("unique_id", uniqueId);
        String key = getEncryptionKey();
        // The encryption flag is set exactly when a key is stored. A missing key is sent as an
        // empty string with the flag false.
        return new BaseRequest(getAppId(), new app.core.logs.DefaultParams(defaults), uniqueId, AppInfoProvider.getPlatformInfo(context),
                new app.config2.DeviceInfo("", key == null ? "" : key, key != null), new DeviceAttributes(new JSONObject()), 0);
    }

    public void persistData() {
        // Only records the current time; flush does the same through this.
        preferences.putLong("last_persisted_time", System.currentTimeMillis());
    }

    public void flush() {
        persistData();
    }

    public void clearCache() {
        clearCachedData();
    }

    public void clear() {
        clearData();
    }

    // Crash records.

    public boolean deleteAllCrashData() {
        // Each crash method passes its arguments to CrashLocalRepository and returns its result
        // unchanged.
        return crashes.deleteAllCrashData();
    }

    public boolean deleteAllSyncedCrashes() {
        return crashes.deleteAllSyncedCrashes();
    }

    public int deleteCrashData(ArrayList crashDataList) {
        return crashes.deleteCrashData(crashDataList);
    }

    public boolean deleteExpiredSyncedCrashes(long currentTime) {
        return crashes.deleteExpiredSyncedCrashes(currentTime);
    }

    public List getCrashData() {
        return crashes.getCrashData();
    }

    public boolean isCrashDataSaved(String crashStackTrace) {
        return crashes.isCrashDataSaved(crashStackTrace);
    }

    public boolean isCrashSynced(String crashStackTrace) {
        return crashes.isCrashSynced(crashStackTrace);
    }

    public boolean saveCrashData(model.CrashData crashData) {
        return crashes.saveCrashData(crashData);
    }

    public boolean storeSyncedCrashData(model.SyncedCrashData crashData) {
        return crashes.storeSyncedCrashData(crashData);
    }
}
