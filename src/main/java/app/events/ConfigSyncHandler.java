package app.events;

import android.content.Context;

import app.config2.SdkInstance;
import app.network.NetworkResponse;
import app.network.SuccessResponse;
import app.push.PushUtils;
import app.logger.LogDispatcher;
import environment.CleanupTracker;
import org.json.JSONObject;
import storage.StorageRegistry;

/**
 * Syncs an instance's remote config at start: asks v1/sdkconfig for it, keeps the answer where
 * the config cache reads it and loads it into the instance. A failed call keeps the stored config.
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
        StorageRegistry.getOrCreateInstance(context, sdkInstance).config
                .putString(CleanupTracker.CONFIG_KEY, ((SuccessResponse) response).body);
        sdkInstance.config = new CleanupTracker(5).buildConfig(context, sdkInstance);
    }
}
