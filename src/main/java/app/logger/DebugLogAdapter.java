package app.logger;

import java.util.Collection;
import java.util.List;

import app.config2.SdkInstance;

import app.util.Utils;

import core.SdkInstanceManager;

import json.JsonCodec;

import sdk.SdkUtils;

// Mode 0 logs only in debug mode; any other mode also logs when an instance has logging enabled.
public final class DebugLogAdapter implements LogAdapter {

    public final int mode;

    public DebugLogAdapter(int mode) {
        this.mode = mode;
    }

    /**
     * Mode 0 depends only on debug mode. Other modes also pass when any registered SdkInstance has
     * logging enabled. With no instances and debug mode off, the result is false. The level is
     * ignored in both modes.
     */
    @Override
    public final boolean isLoggable(int logLevel) {
        switch (this.mode) {
            case 0:
                return SdkUtils.debugMode;
            default:
                if (!SdkUtils.debugMode) {
                    JsonCodec json = LogUtils.json;
                    boolean loggable = false;
                    boolean anyEnabled = false;
                    for (SdkInstance instance : (Collection<SdkInstance>) SdkInstanceManager.getAllInstances().values()) {
                        // The loop does not stop at the first match. The result is the OR over all
                        // instances.
                        anyEnabled |= instance.instanceMeta.environmentConfig.loggingEnabled;
                    }
                    if (!anyEnabled) {
                        return loggable;
                    }
                }
                return true;
        }
    }

    @Override
    public final void write(int logLevel, String tag, String subTag, String format, List messageTemplate, Throwable throwable) {
        switch (this.mode) {
            case 0:
                Utils.checkParameterNotNull(tag, "tag");
                Utils.checkParameterNotNull(subTag, "subTag");
                Utils.checkParameterNotNull(format, "message");
                Utils.checkParameterNotNull(messageTemplate, "logData");
                try {
                    // Mode 0 appends the log data to the message and sends an empty subTag. Other
                    // modes keep subTag and drop the log data.
                    String logMessage = LogUtils.formatMessage(format, messageTemplate);
                    LogUtils.writeLog(logLevel, tag, "", logMessage, throwable);
                    break;
                } catch (Throwable unused) {
                    break;
                }
            default:
                Utils.checkParameterNotNull(tag, "tag");
                Utils.checkParameterNotNull(subTag, "subTag");
                Utils.checkParameterNotNull(format, "message");
                Utils.checkParameterNotNull(messageTemplate, "logData");
                try {
                    LogUtils.writeLog(logLevel, tag, subTag, format, throwable);
                    break;
                } catch (Throwable unused2) {
                    break;
                }
        }
    }
}
