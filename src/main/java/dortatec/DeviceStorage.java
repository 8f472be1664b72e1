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

    public DeviceStorage(Context context, SdkInstance sdkInstance) {
        this.context = context;
        this.sdkInstance = sdkInstance;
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

    /** Whether the instance is enabled. */
    public app.config2.SdkStatus getSdkStatus() {
        return new app.config2.SdkStatus(sdkInstance.instanceMeta.isEnabled);
    }

    /** The data center the instance's config names. */
    public attribute.DataCenter getRegion() {
        return sdkInstance.initConfig.dataCenter;
    }

    /** A token is valid while it is the last one the backend issued. */
    public boolean isTokenValid(String token) {
        return token.equals(preferences().getString(AUTHORIZATION_TOKEN, null));
    }
}
