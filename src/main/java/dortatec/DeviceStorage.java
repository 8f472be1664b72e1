package dortatec;

import android.content.Context;

import app.config2.SdkInstance;
import app.network.NetworkResponse;
import app.network.SuccessResponse;
import app.push.PushUtils;
import functions.MessageSupplier;
import kotlin.jvm.functions.Function1;
import org.json.JSONObject;
import app.messaging.DebuggerLogConfig;
import app.messaging.DebuggerLogConfigSerializer;
import app.preferences.PreferenceStore;

import kotlinx.serialization.json.Json;

import storage.StorageRegistry;

/**
 * The core's stored state of one instance, kept in its preferences.
 */
public final class DeviceStorage {
    public static final String DEBUGGER_LOG_CONFIG = "debugger_log_config";
    public static final String VERBOSE_LOGS = "enable_logs";

    public final Context context;
    public final SdkInstance sdkInstance;
    public final String tag = "Core_CoreRepository";
    public static final String AUTHORIZATION_TOKEN = "device_authorization_token";
    public static final String ENVIRONMENT = "core_environment";
    public static final String CONFIGURED_HOST = "core_configured_host";

    /** The instance's local repository. */
    public final crash.StorageDatabase database;

    /** The instance's calls to the backend. */
    public final app.cards2.ApiManager remoteRepository;

    public DeviceStorage(Context context, SdkInstance sdkInstance) {
        this.context = context;
        this.sdkInstance = sdkInstance;
        this.database = new crash.StorageHelper(context, sdkInstance);
        this.remoteRepository = new app.cards2.ApiManager(sdkInstance, new java.util.HashMap(), 1);
    }

    private PreferenceStore preferences() {
        return StorageRegistry.getOrCreateInstance(context, sdkInstance).config;
    }

    /** The log settings the debugger asked for; logging off and no expiry when none is stored. */
    public DebuggerLogConfig getDebuggerLogConfig() {
        String stored = preferences().getString(DEBUGGER_LOG_CONFIG, null);
        if (stored == null) {
            return new DebuggerLogConfig(0, false, -1L);
        }
        return Json.Default.decodeFromString(DebuggerLogConfigSerializer.INSTANCE, stored);
    }

    public void saveDebuggerLogConfig(DebuggerLogConfig config) {
        preferences().putString(DEBUGGER_LOG_CONFIG, Json.Default.encodeToString(DebuggerLogConfigSerializer.INSTANCE, config));
    }

    /** The id the user is tracked under (the unique id setDeviceId stores), null before one is stored. */
    public String getDeviceId() {
        return database.getDeviceId();
    }

    /** The user's unique id, null when none is set. */
    public String getUserUniqueId() {
        return database.getUserUniqueId();
    }

    /** Stores the id the user is tracked under. */
    public void setDeviceId(String deviceId) {
        database.setDeviceId(deviceId);
    }

    /** The id this install tracks data under. */
    public String getCurrentUserId() {
        return database.getCurrentUserId();
    }

    public String getUserId() {
        return database.getCurrentUserId();
    }

    /** The user's identities by name; empty when none is stored. */
    public java.util.Map<String, Object> getAttributes() {
        return database.getStateMap();
    }

    public java.util.Map getIdentities() {
        return database.getStateMap();
    }

    /** The parts every request to the backend carries. */
    public network.BaseRequest getBaseRequest() throws org.json.JSONException, w4.ApiException {
        return database.fetchRemoteConfig();
    }

    /** Whether verbose logs were turned on for this instance. */
    public boolean requiresCleanup() {
        return preferences().getBoolean(VERBOSE_LOGS, false);
    }

    /**
     * Asks v1/device/authorize for a token ({"token": "..."}): success keeps it, hands it to
     * onSuccess and returns it; failure runs onFailure, which schedules the retry, and returns null.
     */
    public String fetchTokenFromStorage(MessageSupplier onFailure, Function1 onSuccess) throws org.json.JSONException {
        NetworkResponse response = PushUtils.post(sdkInstance, "v1/device/authorize", new JSONObject().put("app_id", sdkInstance.instanceMeta.appId), false);
        String token = response instanceof SuccessResponse ? new JSONObject(((SuccessResponse) response).body).optString("token", "") : "";
        if (token.isEmpty()) {
            onFailure.invoke();
            return null;
        }
        preferences().putString(AUTHORIZATION_TOKEN, token);
        onSuccess.invoke(token);
        return token;
    }

    /** Whether the account's remote config lets the SDK store data and call the backend. */
    public boolean isAccountEnabled() {
        return sdkInstance.config.isEnabled;
    }

    /** Whether the instance is enabled: as last stored, else as its meta says. */
    public app.config2.SdkStatus getSdkStatus() {
        return new app.config2.SdkStatus(preferences().getBoolean(SDK_STATUS, sdkInstance.instanceMeta.isEnabled));
    }

    public static final String SDK_STATUS = "sdk_status";
    public static final String IN_APP_OPT_OUT = "in_app_opt_out";

    public void updateSdkStatus(app.config2.SdkStatus status) {
        preferences().putBoolean(SDK_STATUS, status.isEnabled);
    }

    public void setOptOut(boolean inAppOptOut) {
        preferences().putBoolean(IN_APP_OPT_OUT, inAppOptOut);
    }

    /** Deletes the instance's stored values; the stored status stays. */
    public void clearData() {
        for (String key : new java.util.ArrayList<>(preferences().readAll().keySet())) {
            if (!SDK_STATUS.equals(key)) {
                preferences().remove(key);
            }
        }
    }

    public static final String APP_VERSION = "appVersion";
    public static final String INSTALL_TRACKED = "installed";

    /** The app version code stored when install or update was last tracked; 0 when none is. */
    public int getStoredAppVersion() {
        return preferences().getInt(APP_VERSION, 0);
    }

    public void storeAppVersion(int versionCode) {
        preferences().putInt(APP_VERSION, versionCode);
    }

    public boolean isInstallTracked() {
        return preferences().getBoolean(INSTALL_TRACKED, false);
    }

    public void markInstallTracked() {
        preferences().putBoolean(INSTALL_TRACKED, true);
    }

    /** The data center the instance's config names. */
    public attribute.DataCenter getRegion() {
        return sdkInstance.initConfig.dataCenter;
    }

    /** The environment the instance ran in at its last start, or null before the first. */
    public environment.Environment getSavedEnvironment() {
        String saved = preferences().getString(ENVIRONMENT, null);
        return saved == null ? null : environment.Environment.valueOf(saved);
    }

    public void saveEnvironment(environment.Environment environment) {
        preferences().putString(ENVIRONMENT, environment.name());
    }

    /** Keeps the host of the app's own that the instance's calls go to. */
    public void storeConfiguredValue(String host) {
        preferences().putString(CONFIGURED_HOST, host);
    }

    /** Whether the instance is enabled, as last stored. */
    public boolean isSdkEnabled() {
        return getSdkStatus().isEnabled;
    }

    /** Deletes the user's data: the local repository and the stored values. */
    public void clear() {
        database.clear();
        clearData();
    }

    /** Whether the user opted out of in-app messages. */
    public boolean getPreferenceState() {
        return preferences().getBoolean(IN_APP_OPT_OUT, false);
    }

    /** Which push tokens the backend holds. */
    public app.config2.TokenState getTokenState() {
        return new app.config2.TokenState(database.isRegistered(), false);
    }

    /** The query params of the data calls: app, user and platform, the opt-out and the tokens sent. */
    public JSONObject buildRequestParams(boolean inAppOptOut, app.config2.TokenState tokenState, SdkInstance sdkInstance) throws org.json.JSONException {
        return new JSONObject().put("os", "ANDROID").put("app_id", sdkInstance.instanceMeta.appId).put("unique_id", getCurrentUserId())
                .put(IN_APP_OPT_OUT, inAppOptOut).put("is_fcm_token_sent", tokenState.hasSentFcmToken)
                .put("is_secondary_token_sent", tokenState.hasSentSecondaryToken);
    }

    /** A token is valid while it is the last one the backend issued. */
    public boolean isTokenValid(String token) {
        return token.equals(preferences().getString(AUTHORIZATION_TOKEN, null));
    }
}
