package app.events;

import android.content.Context;

import app.config2.ConfigPayloadSerializer;
import app.config2.SdkInstance;
import app.messaging.DebuggerLogConfig;
import app.network.NetworkResponse;
import app.network.SuccessResponse;
import app.push.PushUtils;
import app.logger.LogDispatcher;
import environment.CleanupTracker;
import org.json.JSONObject;
import sdk.config.InAppConfigMeta;
import settings.LogSettings;
import storage.StorageRegistry;

/**
 * Syncs an instance's remote config at start: asks v1/sdkconfig for it, keeps the answer where
 * the config cache reads it and loads it into the instance. A failed call, or an answer that does
 * not decode, keeps the stored config.
 */
public final class ConfigSyncHandler {
    public final String tag = "Core_RemoteConfigHandler";
    private final SdkInstance sdkInstance;

    public ConfigSyncHandler(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }

    public void syncStatus(Context context, Object currentConfig) throws org.json.JSONException {
        NetworkResponse response = PushUtils.post(sdkInstance, "v1/sdkconfig",
                new JSONObject().put("app_id", sdkInstance.instanceMeta.appId), false);
        if (!(response instanceof SuccessResponse)) {
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, () -> tag + " syncStatus() : config not synced, keeping " + currentConfig, 7);
            return;
        }
        String body = ((SuccessResponse) response).body;
        // Decoded before it is kept, so a body that fails to decode leaves the last good config stored.
        InAppConfigMeta config = CleanupTracker.fromPayload(CleanupTracker.JSON.decodeFromString(ConfigPayloadSerializer.INSTANCE, body));
        StorageRegistry.getOrCreateInstance(context, sdkInstance).config.putString(CleanupTracker.CONFIG_KEY, body);
        // An unexpired debugger log config holds over the server's log settings, as at start.
        DebuggerLogConfig debugger = CoreSdkStatus.getRepository(context, sdkInstance).getDebuggerLogConfig();
        sdkInstance.config = debugger.isLoggingEnabled && debugger.expiryTime > System.currentTimeMillis()
                ? InAppConfigMeta.copyWithLogSettings(config, new LogSettings(debugger.logLevel, true)) : config;
    }
}
