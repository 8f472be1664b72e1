package app.logger;

import android.content.Context;

import java.util.EnumSet;
import java.util.LinkedHashMap;

import app.config2.SdkInstance;

import app.messaging.DebugFlag;

/**
 * Turns on an instance's remote logging: the first flag adds a SdkLogAdapter to the instance's
 * logger, which buffers the entries that the instance's log settings let through.
 */
public final class SdkDebugger {

    public static final SdkDebugger INSTANCE = new SdkDebugger();

    /** The flags set for each instance, by instance id. */
    public static final LinkedHashMap flags = new LinkedHashMap();

    public static void initialise(Context context, SdkInstance sdkInstance, DebugFlag flag) {
        enableDebugFlag(context, sdkInstance, flag);
    }

    public static synchronized void enableDebugFlag(Context context, SdkInstance sdkInstance, DebugFlag flag) {
        EnumSet set = (EnumSet) flags.get(sdkInstance.instanceMeta.instanceId);
        if (set == null) {
            set = EnumSet.noneOf(DebugFlag.class);
            flags.put(sdkInstance.instanceMeta.instanceId, set);
            sdkInstance.logger.adapters.add(new SdkLogAdapter(context.getApplicationContext(), sdkInstance));
        }
        set.add(flag);
    }
}
