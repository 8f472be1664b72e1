package app.events;

import android.content.Context;

import app.auth.AuthorizationHandler;
import app.campaign2.SessionController;
import app.codec.CodewordEncoder;
import app.config2.SdkInstance;
import app.logs.TriggerEvaluatorHandler;
import app.userdeletion.UserDeletionHandler;

import cards3.LogMessageSupplier;

import dortatec.DeviceStorage;

import java.util.LinkedHashMap;
import java.util.function.Supplier;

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
        app.logging.LogDispatcher.loggers.put(sdkInstance.instanceMeta.instanceId, new app.logger.SdkInstanceHolder(sdkInstance));
    }

    public static synchronized SdkInstance getInstance(String appId) {
        return instances.get(appId);
    }

    /** One reports handler, which batches and sends the stored data, per instance id. */
    public static final LinkedHashMap reportsHandlers = new LinkedHashMap();

    public static TriggerEvaluatorHandler getInstance(SdkInstance sdkInstance) {
        return cached(reportsHandlers, sdkInstance, () -> new TriggerEvaluatorHandler(sdkInstance));
    }

    public static synchronized LinkedHashMap<String, SdkInstance> getAllInstances() {
        return new LinkedHashMap<>(instances);
    }

    public static DeviceStorage getRepository(Context context, SdkInstance sdkInstance) {
        return cached(caches, sdkInstance, () -> new DeviceStorage(context.getApplicationContext(), sdkInstance));
    }

    /** One core controller per instance id. */
    public static final LinkedHashMap controllers = new LinkedHashMap();

    public static CoreInstance forInstance(SdkInstance sdkInstance) {
        return cached(controllers, sdkInstance, () -> new CoreInstance(sdkInstance));
    }

    /** One user deletion handler per instance id. */
    public static final LinkedHashMap deletionHandlers = new LinkedHashMap();

    public static UserDeletionHandler initializerFor(String instanceId) {
        SdkInstance sdkInstance = getInstance(instanceId);
        return cached(deletionHandlers, sdkInstance, () -> new UserDeletionHandler(sdkInstance));
    }

    /** One session controller per instance id. */
    public static final LinkedHashMap sessionControllers = new LinkedHashMap();

    public static SessionController getHandler(Context context, SdkInstance sdkInstance) {
        return cached(sessionControllers, sdkInstance, () -> new SessionController(context.getApplicationContext(), sdkInstance));
    }

    public static AuthorizationHandler getAuthHandler(Context context, SdkInstance sdkInstance) {
        return cached(authHandlers, sdkInstance, () -> new AuthorizationHandler(context.getApplicationContext(), sdkInstance));
    }

    /** The instance's remote config sync; it keeps no state of its own. */
    public static ConfigSyncHandler getStatusHelper(SdkInstance sdkInstance) {
        return new ConfigSyncHandler(sdkInstance);
    }

    /** The cache's object for the instance, made on first use. */
    private static <T> T cached(LinkedHashMap cache, SdkInstance sdkInstance, Supplier<T> create) {
        synchronized (cache) {
            Object value = cache.get(sdkInstance.instanceMeta.instanceId);
            if (value == null) {
                value = create.get();
                cache.put(sdkInstance.instanceMeta.instanceId, value);
            }
            return (T) value;
        }
    }
}
