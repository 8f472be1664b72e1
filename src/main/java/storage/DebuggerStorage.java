package storage;

import android.content.Context;

import app.config.LogConfig;
import app.config2.SdkInstance;
import app.events.CoreSdkStatus;
import app.messaging.DebuggerLogConfig;
import app.preferences.PreferenceStore;

/**
 * The debugger's stored state of one instance: the log config and ids live in the core's
 * repository, the debugger's session id in the instance's preferences.
 */
public final class DebuggerStorage {
    public static final String SESSION_ID = "debugger_session_id";
    public final Context context;
    public final SdkInstance sdkInstance;
    public final LocalStore localStore = new LocalStore();

    public DebuggerStorage(Context context, SdkInstance sdkInstance) {
        this.context = context;
        this.sdkInstance = sdkInstance;
    }

    private PreferenceStore preferences() {
        return StorageRegistry.getOrCreateInstance(context, sdkInstance).config;
    }

    public void saveSessionId(String sessionId) {
        preferences().putString(SESSION_ID, sessionId);
    }

    public void clearSessionId() {
        preferences().remove(SESSION_ID);
    }

    /** Turns verbose logs on for this instance, now and at each start while marked. */
    public void onLoggingEnabled() {
        preferences().putBoolean("enable_logs", true);
        sdkInstance.initConfig.logConfig = new LogConfig(5, true);
    }

    public void clearLogConfig() {
        CoreSdkStatus.getRepository(context, sdkInstance).saveDebuggerLogConfig(new DebuggerLogConfig(0, false, -1L));
        preferences().remove("enable_logs");
    }

    public DebuggerLogConfig getLogConfig() {
        return CoreSdkStatus.getRepository(context, sdkInstance).getDebuggerLogConfig();
    }

    /** The id this install tracks data under, made once and kept. */
    public String getDeviceInfo() {
        return CoreSdkStatus.getRepository(context, sdkInstance).getCurrentUserId();
    }

    /** The user's unique id, null when none is set. */
    public String getFlags() {
        return CoreSdkStatus.getRepository(context, sdkInstance).getUserUniqueId();
    }

    public final class LocalStore {
        public void saveLogConfig(DebuggerLogConfig config) {
            CoreSdkStatus.getRepository(context, sdkInstance).saveDebuggerLogConfig(config);
        }
    }
}
