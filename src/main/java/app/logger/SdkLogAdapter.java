/*
 * A LogAdapter bound to one SDK instance that buffers messages rather than printing them.
 * isLoggable applies the instance's LogSettings. write queues a LogTask on that instance's
 * LogBuffer executor, where the entry is added and later flushed in batches.
 */
package app.logger;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;

import app.config2.SdkInstance;

import kotlin.jvm.internal.Intrinsics;

import core.LogManager;

import kotlinx.serialization.json.Json;

import settings.LogSettings;

public final class SdkLogAdapter implements LogAdapter {

    public final Context context;

    public final SdkInstance sdkInstance;

    public SdkLogAdapter(Context context, SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.sdkInstance = sdkInstance;
    }

    @Override
    public final boolean isLoggable(int logLevel) {
        LogSettings loggable = this.sdkInstance.config.logSettings;
        Json json = LogUtils.json;
        Intrinsics.checkNotNullParameter(loggable, "logConfig");
        // Passes when logging is on and the requested level is at most the configured one. For
        // example, a setting of 4 accepts levels 1 through 4.
        return loggable.isLoggingEnabled && loggable.logLevel >= logLevel;
    }

    @Override
    public final void write(int logLevel, String tag, String subTag, String format, List messageTemplate, Throwable throwable) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(subTag, "subTag");
        Intrinsics.checkNotNullParameter(format, "message");
        Intrinsics.checkNotNullParameter(messageTemplate, "logData");
        LinkedHashMap buffers = LogManager.buffers;
        LogBuffer logBuffer = LogManager.getLogBuffer(this.context, this.sdkInstance);
        LogTask event = new LogTask(logBuffer, logLevel, format, messageTemplate, throwable);
        // write does not check isLoggable again; LogDispatcher does that first. The task runs
        // later on the buffer's thread, so this call returns before the entry is stored.
        logBuffer.executor.submit(event);
    }
}
