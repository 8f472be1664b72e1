package inapp

import android.content.Context
import app.config2.SdkInstance
import app.dispatch.TaskDispatcher
import inapp.data.CampaignRepository
import inapp.payload.CampaignPayload
import testinapp.CampaignSession
import app.push.listener.PushListener
import callbacks.TestCampaignListener
import inapp.test.TestInAppEventProcessor
import inapp.test.TestInAppHelper
import lifecycle.InAppLifecycleListener
import nudges.NudgePosition
import org.json.JSONObject
import screen.AdvertisingInfo
import java.lang.ref.WeakReference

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

    @JvmStatic
    fun getConfig(sdkInstance: SdkInstance): InAppInstanceCache = getCache(sdkInstance)

    /** The instance's cache, with its stored data reachable through the given context. */
    @JvmStatic
    fun getCache(context: Context, sdkInstance: SdkInstance): InAppInstanceCache {
        getRepository(context, sdkInstance)
        return getCache(sdkInstance)
    }

    @JvmField val repositories = LinkedHashMap<String, CampaignRepository>()

    @JvmStatic
    fun getRepository(sdkInstance: SdkInstance): CampaignRepository = synchronized(repositories) {
        repositories.getOrPut(sdkInstance.instanceMeta.instanceId) { CampaignRepository(sdkInstance) }
    }

    @JvmStatic
    fun getRepository(context: Context, sdkInstance: SdkInstance): CampaignRepository =
        getRepository(sdkInstance).also { it.context = context.applicationContext }

    private val perInstance = LinkedHashMap<String, Any>()

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> instanceObject(sdkInstance: SdkInstance, kind: String, create: () -> T): T =
        synchronized(perInstance) { perInstance.getOrPut("$kind:${sdkInstance.instanceMeta.instanceId}", create) as T }

    /** The instance's stored in-app data. */
    @JvmStatic
    fun getDatabase(context: Context, sdkInstance: SdkInstance): storage.Database =
        getRepository(context, sdkInstance).localRepository

    @JvmStatic
    @JvmName("getEventRecorder")
    internal fun getEventRecorder(sdkInstance: SdkInstance): TestInAppEventProcessor =
        instanceObject(sdkInstance, "events") { TestInAppEventProcessor(sdkInstance) }

    @JvmStatic
    internal fun getTestInAppHelper(sdkInstance: SdkInstance): TestInAppHelper =
        instanceObject(sdkInstance, "test") { TestInAppHelper(sdkInstance) }

    @JvmStatic
    internal fun getMetaSyncManager(sdkInstance: SdkInstance): MetaSyncManager =
        instanceObject(sdkInstance, "meta") { MetaSyncManager(sdkInstance) }

    @JvmStatic
    fun getTriggerEvaluator(context: Context, sdkInstance: SdkInstance): CampaignHandler =
        instanceObject(sdkInstance, "trigger") { CampaignHandler(context.applicationContext, sdkInstance) }

    @JvmStatic
    fun getDeliveryLogger(sdkInstance: SdkInstance): DeliveryLogger = synchronized(DeliveryLogger.cache) {
        DeliveryLogger.cache.getOrPut(sdkInstance.instanceMeta.instanceId) { DeliveryLogger(sdkInstance) }
    }

    /** The instance's in-memory state, read for the metas of its campaigns. */
    @JvmStatic
    fun getMetaCache(sdkInstance: SdkInstance): InAppInstanceCache = getCache(sdkInstance)

    /** The instance's view handler: the controller's dismiss manager, which also shows views. */
    @JvmStatic
    fun getViewHandler(sdkInstance: SdkInstance): InAppDismissManager = getController(sdkInstance).inAppHelper
}

/** One instance's in-memory in-app state. */
class InAppInstanceCache(private val instanceId: String) {
    @JvmField val tag = "InApp_9.1.1_InAppCache"

    /** The contexts set by the app; campaigns are evaluated against them on a context change. */
    @JvmField var currentContexts: Set<String> = emptySet()

    var campaignFilter: Set<String>
        get() = currentContexts
        set(value) {
            currentContexts = value
        }

    /** The campaign the general in-app shows, and the one shown on a session change; null picks the first eligible. */
    @JvmField var campaignId: String? = null

    @JvmField var fallbackCampaignId: String? = null

    @JvmField var testSession: CampaignSession? = null

    /** The test session's campaign as evaluated: its test type and display type; null until known. */
    @JvmField var campaignMeta: campaign.CampaignMeta? = null

    /** The events tracked in the test session, waiting to be stored. */
    @JvmField val testInAppEvents: MutableList<testmodel.TestInAppEventTrackingData> = java.util.Collections.synchronizedList(ArrayList())

    /** The metas of the campaigns in memory, whose status a session change in the background updates. */
    @JvmField val campaigns: MutableList<campaign.CampaignMeta> = java.util.Collections.synchronizedList(ArrayList())

    /** The in-memory state of the stored campaigns: their payloads, by campaign id. */
    @JvmField val state: MutableMap<String, CampaignPayload> = java.util.concurrent.ConcurrentHashMap()

    /** The test campaign's data while a test session shows it. */
    @JvmField var testInAppData: JSONObject? = null

    /** While set, no campaign is shown. */
    @JvmField @Volatile var isShowBlocked = false

    /** The latest listener of a self-handled request that waits for the session. */
    @JvmField var selfHandledListener = WeakReference<PushListener?>(null)

    /** The latest listener of a test-campaign request that waits for the app start. */
    @JvmField var testInAppListener = WeakReference<TestCampaignListener?>(null)

    /** The screen an in-app was last requested on. */
    @JvmField var lastScreenData: AdvertisingInfo? = null

    /** Nudge positions requested before the display was ready, oldest first. */
    @JvmField val pendingNudgeCalls: MutableList<NudgePosition> = java.util.Collections.synchronizedList(ArrayList())

    /** Campaigns waiting out their delivery delay, by campaign id. */
    @JvmField val scheduledCampaigns: MutableMap<String, DelayedCampaign> = java.util.concurrent.ConcurrentHashMap()

    // Other readers name the same map.
    @JvmField val displayManager = scheduledCampaigns

    /** The app's in-app lifecycle listeners. */
    @JvmField val lifecycleListeners: MutableSet<InAppLifecycleListener> = java.util.concurrent.CopyOnWriteArraySet()

    /** Loads the stored campaigns into memory. */
    fun load() {
        synchronized(CampaignCache.repositories) { CampaignCache.repositories[instanceId] }?.localRepository?.sync()
    }

    /** Forgets what belonged to the previous user: the screen, waiting nudges and test data. */
    fun reset() {
        lastScreenData = null
        pendingNudgeCalls.clear()
        testInAppData = null
    }

    /** Evaluates the stored campaigns against the contexts now set (the dispatcher's strategy 10). */
    fun applyCampaignFilter() {
        val controller = synchronized(CampaignCache.controllers) { CampaignCache.controllers[instanceId] } ?: return
        TaskDispatcher(controller, 10).run()
    }
}
