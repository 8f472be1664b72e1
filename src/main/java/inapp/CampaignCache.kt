package inapp

import android.content.Context
import app.config2.SdkInstance
import app.dispatch.TaskDispatcher
import inapp.data.CampaignRepository
import testinapp.CampaignSession

/**
 * The in-app module's per-instance objects, keyed by instance id: the controller and the
 * in-memory cache. The in-app files also name it InAppInstanceProvider.
 */
object CampaignCache {
    @JvmField val controllers = LinkedHashMap<String, InAppController>()

    @JvmField val caches = LinkedHashMap<String, InAppInstanceCache>()

    // Other readers name the same map.
    @JvmField val cache = caches

    @JvmField val cachedCampaigns = caches

    @JvmStatic
    fun getController(sdkInstance: SdkInstance): InAppController = synchronized(controllers) {
        controllers.getOrPut(sdkInstance.instanceMeta.instanceId) { InAppController(sdkInstance) }
    }

    @JvmStatic
    fun getInAppController(sdkInstance: SdkInstance): InAppController = getController(sdkInstance)

    @JvmStatic
    fun getControllerForInstance(sdkInstance: SdkInstance): InAppController = getController(sdkInstance)

    @JvmStatic
    fun getEntry(instanceId: String): InAppInstanceCache = synchronized(caches) {
        caches.getOrPut(instanceId) { InAppInstanceCache(instanceId) }
    }

    @JvmStatic
    fun getCache(sdkInstance: SdkInstance): InAppInstanceCache = getEntry(sdkInstance.instanceMeta.instanceId)

    @JvmStatic
    fun getCacheEntry(sdkInstance: SdkInstance): InAppInstanceCache = getCache(sdkInstance)

    @JvmField val repositories = LinkedHashMap<String, CampaignRepository>()

    @JvmStatic
    fun getRepository(sdkInstance: SdkInstance): CampaignRepository = synchronized(repositories) {
        repositories.getOrPut(sdkInstance.instanceMeta.instanceId) { CampaignRepository(sdkInstance) }
    }

    @JvmStatic
    fun getRepository(context: Context, sdkInstance: SdkInstance): CampaignRepository = getRepository(sdkInstance)
}

/** One instance's in-memory in-app state. */
class InAppInstanceCache(private val instanceId: String) {
    /** The contexts set by the app; campaigns are evaluated against them on a context change. */
    @JvmField var currentContexts: Set<String> = emptySet()

    var campaignFilter: Set<String>
        get() = currentContexts
        set(value) {
            currentContexts = value
        }

    @JvmField var testSession: CampaignSession? = null

    /** Evaluates the stored campaigns against the contexts now set (the dispatcher's strategy 10). */
    fun applyCampaignFilter() {
        val controller = synchronized(CampaignCache.controllers) { CampaignCache.controllers[instanceId] } ?: return
        TaskDispatcher(controller, 10).run()
    }
}
