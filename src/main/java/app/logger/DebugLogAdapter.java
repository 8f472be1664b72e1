/*
 * A LogAdapter that sends messages straight to logcat through LogUtils.writeLog. isLoggable
 * ignores the requested level. It depends only on the global debug flag and, outside mode 0, on
 * whether any registered SDK instance enabled logging in its init config. LogDispatcher installs
 * mode 0 in its default registry when that class loads.
 */
package app.logger;

import java.util.Collection;
import java.util.List;

import app.config2.SdkInstance;

import kotlin.jvm.internal.Intrinsics;

import app.events.CoreSdkStatus;

import kotlinx.serialization.json.Json;

import sdk.SdkUtils;

// Mode 0 logs only in debug mode; any other mode also logs when an instance has logging enabled.
public final class DebugLogAdapter implements LogAdapter {

    /**
     * Both methods treat every non-zero value the same way.
     */
    public final int mode;

    public DebugLogAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean isLoggable(int logLevel) {
        switch (this.mode) {
            case 0:
                return SdkUtils.debugMode;
            default:
                if (!SdkUtils.debugMode) {
                    Json json = LogUtils.json;
                    boolean loggable = false;
                    boolean anyEnabled = false;
                    // ORs the enabled flag across all instances, so one instance with logging on
                    // makes this adapter log for every caller. With no instances registered, the
                    // result stays false.
                    for (SdkInstance instance : (Collection<SdkInstance>) CoreSdkStatus.getAllInstances().values()) {
                        anyEnabled |= instance.initConfig.logConfig.enabled;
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
                Intrinsics.checkNotNullParameter(tag, "tag");
                Intrinsics.checkNotNullParameter(subTag, "subTag");
                Intrinsics.checkNotNullParameter(format, "message");
                Intrinsics.checkNotNullParameter(messageTemplate, "logData");
                try {
                    // Mode 0 appends the key-value log data to the message and passes an empty sub
                    // tag. Other modes keep the sub tag but write the bare message without the log
                    // data. In both modes, a failure while formatting or writing is caught and not
                    // passed to the caller.
                    String logMessage = LogUtils.formatMessage(format, messageTemplate);
                    LogUtils.writeLog(logLevel, tag, "", logMessage, throwable);
                    break;
                } catch (Throwable unused) {
                    break;
                }
            default:
                Intrinsics.checkNotNullParameter(tag, "tag");
                Intrinsics.checkNotNullParameter(subTag, "subTag");
                Intrinsics.checkNotNullParameter(format, "message");
                Intrinsics.checkNotNullParameter(messageTemplate, "logData");
                try {
                    LogUtils.writeLog(logLevel, tag, subTag, format, throwable);
                    break;
                } catch (Throwable unused2) {
                    break;
                }
        }
    }
}
