package dortatec;

import android.content.Context;

import app.config2.SdkInstance;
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
}
