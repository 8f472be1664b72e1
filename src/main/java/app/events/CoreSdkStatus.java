package app.events;

import android.content.Context;

import app.auth.AuthorizationHandler;
import app.codec.CodewordEncoder;
import app.config2.SdkInstance;

import cards3.LogMessageSupplier;

import dortatec.DeviceStorage;

import java.util.LinkedHashMap;

/**
 * The SDK instances of the process, one per app id, and the per-instance caches.
 */
public final class CoreSdkStatus {

    /** One core repository (DeviceStorage) per instance id. */
    public static final LinkedHashMap caches = new LinkedHashMap();

    /** One AuthorizationHandler per instance id. */
    public static final LinkedHashMap authHandlers = new LinkedHashMap();

    public static final LinkedHashMap<String, SdkInstance> instances = new LinkedHashMap<>();

    /**
     * The instance whose meta marks it as default; the last such one added wins.
     */
    public static SdkInstance defaultInstance;

    public static synchronized void addInstance(SdkInstance sdkInstance) {
        CodewordEncoder.log(0, null, null, new LogMessageSupplier(13), 7);
        CodewordEncoder.log(0, null, null, new LogMessageSupplier(14), 7);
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

    public static DeviceStorage getRepository(Context context, SdkInstance sdkInstance) {
        synchronized (caches) {
            DeviceStorage storage = (DeviceStorage) caches.get(sdkInstance.instanceMeta.instanceId);
            if (storage == null) {
                storage = new DeviceStorage(context.getApplicationContext(), sdkInstance);
                caches.put(sdkInstance.instanceMeta.instanceId, storage);
            }
            return storage;
        }
    }

    public static AuthorizationHandler getAuthHandler(Context context, SdkInstance sdkInstance) {
        synchronized (authHandlers) {
            AuthorizationHandler handler = (AuthorizationHandler) authHandlers.get(sdkInstance.instanceMeta.instanceId);
            if (handler == null) {
                handler = new AuthorizationHandler(context.getApplicationContext(), sdkInstance);
                authHandlers.put(sdkInstance.instanceMeta.instanceId, handler);
            }
            return handler;
        }
    }
}
