package app.events;

import app.config2.SdkInstance;

import java.util.LinkedHashMap;

/**
 * The SDK instances of the process, one per app id, and the per-instance caches.
 */
public final class CoreSdkStatus {

    public static final LinkedHashMap caches = new LinkedHashMap();

    public static final LinkedHashMap<String, SdkInstance> instances = new LinkedHashMap<>();

    /**
     * The instance whose meta marks it as default; the last such one added wins.
     */
    public static SdkInstance defaultInstance;

    public static synchronized void addInstance(SdkInstance sdkInstance) {
        if (sdkInstance.instanceMeta.isDefault) {
            defaultInstance = sdkInstance;
        }
        instances.put(sdkInstance.instanceMeta.instanceId, sdkInstance);
    }

    public static SdkInstance getInstance(String appId) {
        return instances.get(appId);
    }

    public static synchronized LinkedHashMap<String, SdkInstance> getAllInstances() {
        return new LinkedHashMap<>(instances);
    }
}
