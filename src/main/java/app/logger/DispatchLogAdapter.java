/*
 * A LogAdapter with two behaviours, chosen by which constructor is used. Built from a Context
 * (mode 0), it accepts every level itself. It then checks each registered SDK instance and, where
 * that instance's LogSettings allow the level, queues a LogTask on the instance's LogBuffer
 * executor, so buffering happens off the calling thread. Built from an SdkInstance (mode 1), it
 * filters by that instance's LogConfig and writes the formatted message to logcat.
 */
package app.logger;

import android.content.Context;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import app.config.LogConfig;

import app.config2.SdkInstance;

import kotlin.jvm.internal.Intrinsics;

import core.LogManager;
import app.events.CoreSdkStatus;

import kotlinx.serialization.json.Json;

import sdk.SdkUtils;

import settings.LogSettings;

// Mode 0 buffers logs for every SDK instance; mode 1 writes to logcat under its instance's LogConfig.
public final class DispatchLogAdapter implements LogAdapter {

    public final int mode;

    /**
     * Holds the Context in mode 0 and the SdkInstance in mode 1; each branch casts it back to its
     * own type.
     */
    public final Object source;

    public DispatchLogAdapter(Context context) {
        this.mode = 0;
        Intrinsics.checkNotNullParameter(context, "context");
        this.source = context;
    }

    // Mode 1 reads the instance's log config when asked, so a config set later takes effect.
    public DispatchLogAdapter(SdkInstance sdkInstance) {
        this.mode = 1;
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.source = sdkInstance;
    }

    @Override
    public final boolean isLoggable(int logLevel) {
        boolean loggable = true;
        switch (this.mode) {
            case 0:
                return true;
            default:
                {
                    LogConfig logConfig = ((SdkInstance) this.source).initConfig.logConfig;
                    // Mode 1 logs when either logging is enabled or the global debug flag is on,
                    // and the requested level is not above the configured level. For example,
                    // config level 3 with logging on accepts levels 1 to 3 and rejects 4 and 5.
                    return !logConfig.enabled && !SdkUtils.debugMode || logConfig.level < logLevel ? false : loggable;
                }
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
                // If any instance throws, the loop ends, so later instances get nothing for this
                // message, and the exception is dropped.
                try {
                    for (SdkInstance instance : (Collection<SdkInstance>) CoreSdkStatus.getAllInstances().values()) {
                        LogSettings logConfig = instance.config.logSettings;
                        Json json = LogUtils.json;
                        Intrinsics.checkNotNullParameter(logConfig, "logConfig");
                        // Per-instance filter. Higher level numbers are more verbose, so an
                        // instance set to 2 receives only levels 1 and 2.
                        if (logConfig.isLoggingEnabled && logConfig.logLevel >= logLevel) {
                            LinkedHashMap buffers = LogManager.buffers;
                            LogBuffer logBuffer = LogManager.getLogBuffer((Context) this.source, instance);
                            LogTask event = new LogTask(logBuffer, logLevel, format, messageTemplate, throwable);
                            // Each qualifying instance gets its own LogTask on its buffer's
                            // single-thread executor, so entries for one buffer are added in
                            // submission order.
                            logBuffer.executor.submit(event);
                        }
                    }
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
                    LogUtils.writeLog(logLevel, tag, subTag, LogUtils.formatMessage(format, messageTemplate), throwable);
                    break;
                } catch (Throwable unused) {
                    break;
                }
        }
    }
}
