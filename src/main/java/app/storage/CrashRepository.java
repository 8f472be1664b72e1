package app.storage;

import android.content.Context;

import app.config2.SdkInstance;
import app.config2.TokenState;
import app.network.SuccessResponse;
import app.preferences.PreferenceStore;
import app.push.PushUtils;
import app.report.ReportEvent;

import crash.CrashLocalRepository;

import java.util.ArrayList;
import java.util.List;

import maps.MultiTypeHolder;

import model.CrashData;
import model.SyncedCrashData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import report.CrashEntry;

import storage.StorageRegistry;

/**
 * What device registration, crash upload and the remote log flush need from one instance's
 * storage and from the backend.
 */
public final class CrashRepository {
    public static final String DEVICE_REGISTERED = "is_device_registered";

    public final Context context;
    public final SdkInstance sdkInstance;

    public CrashRepository(Context context, SdkInstance sdkInstance) {
        this.context = context;
        this.sdkInstance = sdkInstance;
    }

    private PreferenceStore preferences() {
        return StorageRegistry.getOrCreateInstance(context, sdkInstance).config;
    }

    public final boolean isDeviceRegistered() {
        return preferences().getBoolean(DEVICE_REGISTERED, false);
    }

    public final void setDeviceRegistered(boolean registered) {
        preferences().putBoolean(DEVICE_REGISTERED, registered);
    }

    /**
     * Sends the device to v1/device/add; the holder's flag is the outcome and its payload says
     * which push tokens went with it (the kept push token, as push_id).
     */
    public final MultiTypeHolder registerDevice() throws JSONException {
        JSONObject device = new JSONObject().put("app_id", sdkInstance.instanceMeta.appId).put("os", "ANDROID")
                .put("model", android.os.Build.MODEL).put("os_version", android.os.Build.VERSION.SDK_INT);
        String pushToken = preferences().getString(sdkinstance.TokenRegistrar.PUSH_TOKEN, null);
        if (pushToken != null) device.put("push_id", pushToken);
        boolean success = PushUtils.post(sdkInstance, "v1/device/add", new JSONObject().put("query_params", device), false) instanceof SuccessResponse;
        return new MultiTypeHolder(success, new TokenState(pushToken != null, false));
    }

    private CrashLocalRepository crashStore() {
        return new CrashLocalRepository(context, StorageRegistry.getOrCreateInstance(context, sdkInstance), sdkInstance);
    }

    /**
     * The stored crashes, oldest first, as report.CrashEntry items.
     */
    public final List getPendingCrashes() {
        return crashStore().getCrashData();
    }

    /**
     * Sends crash events or remote log lines to v1/sdk/logs; true when the backend accepted them.
     */
    public final boolean sendBatch(List events) throws JSONException {
        JSONArray logs = new JSONArray();
        for (Object event : events) {
            if (event instanceof app.messaging.TimedMessage) {
                app.messaging.TimedMessage line = (app.messaging.TimedMessage) event;
                event = new ReportEvent(line.eventName, line.time, new app.report.CrashPayload(line.message.message, line.message.errorString, line.message.logData));
            }
            logs.put(event instanceof ReportEvent ? ((ReportEvent) event).toJson() : String.valueOf(event));
        }
        return PushUtils.post(sdkInstance, "v1/sdk/logs", new JSONObject().put("logs", logs), false) instanceof SuccessResponse;
    }

    public final void removeCrashes(List crashes) {
        ArrayList stored = new ArrayList();
        for (Object crash : crashes) {
            CrashEntry entry = (CrashEntry) crash;
            stored.add(new CrashData(entry.id, entry.stackTrace, entry.crashTime, entry.metadata));
        }
        crashStore().deleteCrashData(stored);
    }

    /**
     * Remembers the sent traces, so the same crash is not stored and sent again.
     */
    public final void clearCrashFiles(List crashes) {
        CrashLocalRepository store = crashStore();
        for (Object crash : crashes) {
            store.storeSyncedCrashData(new SyncedCrashData(((CrashEntry) crash).stackTrace, System.currentTimeMillis()));
        }
    }
}
