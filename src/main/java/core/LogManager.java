/*
 * Hands out one LogBuffer per SDK instance id. The first request for an id builds the buffer on
 * the application context and keeps it in the shared map. Later requests get that same buffer, and
 * the class-wide lock means concurrent first requests build only one.
 */
package core;

import android.content.Context;

import java.util.LinkedHashMap;

import app.config2.SdkInstance;

import app.logger.LogBuffer;

/**
 * One log buffer per SDK instance, keyed by the instance's app id.
 */
public final class LogManager {

    public static final LinkedHashMap buffers = new LinkedHashMap();

    public static synchronized LogBuffer getLogBuffer(Context context, SdkInstance sdkInstance) {
        String appId = sdkInstance.instanceMeta.instanceId;
        LogBuffer buffer = (LogBuffer) buffers.get(appId);
        if (buffer == null) {
            buffer = new LogBuffer(context.getApplicationContext(), sdkInstance);
            buffers.put(appId, buffer);
        }
        return buffer;
    }
}
