/*
 * Keeps one CampaignHandler, one ModuleCacheManager and one CampaignContext per SDK instance id,
 * in three static maps. Each getter first reads its map under that map's own lock. On a miss it
 * locks again, rechecks, builds the object if it is still absent, and stores it. The
 * CampaignContext built here wraps a LocalTriggerRepository over the StorageRegistry instance for
 * the same SdkInstance. The update and reset tasks fetch storage through getStorage, so all work
 * for one instance id shares one storage object.
 */
package core.trigger;

import android.content.Context;

import java.util.LinkedHashMap;

import app.campaign.CampaignContext;
import app.config2.SdkInstance;
import app.triggers.repository.LocalTriggerRepository;
import storage.StorageRegistry;

// Per-SDK-instance singletons, keyed by instance id and created under double-checked locking.
public abstract class CacheRegistry {

    /**
     * Instance id to CampaignContext, locked on this map inside getStorage.
     */
    public static final LinkedHashMap storageInstances = new LinkedHashMap();

    /**
     * Instance id to ModuleCacheManager, locked on this map inside getCacheManager.
     */
    public static final LinkedHashMap cacheManagers = new LinkedHashMap();

    /**
     * Instance id to CampaignHandler, locked on this map inside getTriggerEvaluator.
     */
    public static final LinkedHashMap moduleHandlers = new LinkedHashMap();

    /**
     * The key is only the instance id, so once a handler exists for an id, the module passed on
     * later calls is not used; the handler keeps the module it was first built with.
     */
    public static CampaignHandler getTriggerEvaluator(Context context, SdkInstance sdkInstance, core.model.Campaign module) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "module");

        CampaignHandler handler;
        synchronized (moduleHandlers) {
            handler = (CampaignHandler) moduleHandlers.get(sdkInstance.instanceMeta.instanceId);
        }
        if (handler == null) {

            synchronized (moduleHandlers) {
                LinkedHashMap map = moduleHandlers;
                String instanceId = sdkInstance.instanceMeta.instanceId;
                // Recheck under the lock, so two threads that both missed on the first read end up
                // with one handler.
                handler = (CampaignHandler) map.get(instanceId);

                if (handler == null) {
                    handler = new CampaignHandler(context, sdkInstance, module);
                }
                String instanceId1 = sdkInstance.instanceMeta.instanceId;

                // The put also runs when the recheck found an entry, which stores the same object
                // again.
                map.put(instanceId1, handler);
            }
            return handler;
        }
        return handler;
    }


    /**
     * Takes no Context, because ModuleCacheManager needs only the SdkInstance.
     */
    public static ModuleCacheManager getCacheManager(SdkInstance sdkInstance) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");

        ModuleCacheManager manager;
        synchronized (cacheManagers) {
            manager = (ModuleCacheManager) cacheManagers.get(sdkInstance.instanceMeta.instanceId);
        }

        if (manager == null) {

            synchronized (cacheManagers) {
                LinkedHashMap map = cacheManagers;
                String instanceId = sdkInstance.instanceMeta.instanceId;
                manager = (ModuleCacheManager) map.get(instanceId);

                if (manager == null) {
                    manager = new ModuleCacheManager(sdkInstance);
                }
                String instanceId1 = sdkInstance.instanceMeta.instanceId;

                map.put(instanceId1, manager);
            }
            return manager;
        }
        return manager;
    }


    public static CampaignContext getStorage(Context context, SdkInstance sdkInstance) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");

        CampaignContext storage;
        synchronized (storageInstances) {
            storage = (CampaignContext) storageInstances.get(sdkInstance.instanceMeta.instanceId);
        }

        if (storage == null) {

            synchronized (storageInstances) {
                LinkedHashMap map = storageInstances;
                String instanceId = sdkInstance.instanceMeta.instanceId;
                storage = (CampaignContext) map.get(instanceId);
                if (storage == null) {
                    // Storage is built from the StorageRegistry instance for this SdkInstance,
                    // which that registry creates if it is missing.
                    LocalTriggerRepository repository = new LocalTriggerRepository(context, StorageRegistry.getOrCreateInstance(context, sdkInstance), sdkInstance);
                    storage = new CampaignContext(sdkInstance, repository);
                }
                String instanceId1 = sdkInstance.instanceMeta.instanceId;
                map.put(instanceId1, storage);
            }
            return storage;
        }
        return storage;
    }
}
