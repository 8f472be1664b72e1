package inapp

import android.content.Context
import app.config2.SdkInstance
import app.push.listener.PushListener
import campaign.data.SelfHandledCampaign
import campaign.data.SelfHandledCampaignData
import campaign.data.SelfHandledCampaignsData
import listeners.CampaignListener
import utils.CoreUtils
import crypto.BitmapRequest
import inapp.model.CampaignEntity
import nudges.NudgePosition
import campaign.NudgePayload
import campaign.TemplateNudgePayload
import inapp.payload.CampaignPayload
import payload.SelfHandledCampaignPayload
import app.config2.Event
import core.model.Campaign
import core.model.CampaignData
import core.trigger.CacheRegistry
import core.trigger.CampaignModuleCache
import core.trigger.CampaignUpdateTask
import core.trigger.ModuleResetTask
import inapp.test.MessageTask
import org.json.JSONObject
import taskmanager.Job

/** The stored campaigns that may be shown on the current screen with the contexts now set. */
internal fun eligibleCampaigns(sdkInstance: SdkInstance): List<CampaignEntity> {
    val repository = CampaignCache.getRepository(sdkInstance)
    val entities = synchronized(repository.campaigns) { ArrayList(repository.campaigns.values) }
    val screen = ActivityTrackingHub.currentActivityName()
    val contexts = CampaignCache.getCache(sdkInstance).currentContexts
    return entities.filter {
        val rules = it.meta.rules.filter
        (rules.screenName == null || rules.screenName == screen) &&
            (rules.contexts.isEmpty() || InAppStorage.hasMatchingContext(sdkInstance, contexts, rules.contexts))
    }
}

/**
 * The event that shows the campaign ("trigger_event" in its JSON), or null for a campaign shown on request; a
 * campaign with a trigger path ("trigger") is shown under its own id once its path completes.
 */
internal fun triggerEventOf(campaign: CampaignEntity): String? =
    runCatching { JSONObject(campaign.payload).let { if (it.has("trigger")) campaign.meta.campaignId else if (it.isNull("trigger_event")) null else it.getString("trigger_event") } }.getOrNull()?.ifEmpty { null }

/**
 * Shows the first eligible campaign that [filter] accepts; one with a delivery delay is scheduled
 * instead, and one whose view can't be built gives way to the next. False when none is found.
 */
internal fun showFirstCampaign(
    context: Context,
    sdkInstance: SdkInstance,
    listener: PushListener?,
    filter: (CampaignEntity, CampaignPayload) -> Boolean
): Boolean {
    val payloads = CampaignCache.getCache(sdkInstance).state
    for (campaign in eligibleCampaigns(sdkInstance)) {
        val payload = payloads[campaign.meta.campaignId]?.takeIf { filter(campaign, it) } ?: continue
        if (campaign.meta.deliveryControl.delay > 0) {
            CampaignCache.getController(sdkInstance).scheduleCampaign(context, campaign, payload, listener)
        } else if (payload is SelfHandledCampaignPayload) {
            InAppStorage.handleSelfHandled(sdkInstance, payload, campaign, listener)
        } else if (!CampaignCache.getViewHandler(sdkInstance).buildAndShowInApp(context, campaign, payload)) {
            continue
        }
        return true
    }
    sdkInstance.logger.log { "InApp_9.1.1_Utils showFirstCampaign() : no suitable campaign" }
    return false
}

/**
 * Shows the first eligible campaign that the SDK draws and that no event triggers, or only the
 * cache's campaignId where one is set (a test session's campaign); the show requests that waited
 * are served by it.
 */
class InAppSyncTask(private val context: Context, private val sdkInstance: SdkInstance) : Runnable {
    override fun run() {
        val requests = CampaignCache.getController(sdkInstance).displayManager.pendingRequests
        val campaignId = CampaignCache.getCache(sdkInstance).campaignId
        // With nothing to show yet (the /meta/ sync still running), the requests wait for the sync.
        if (showFirstCampaign(context, sdkInstance, null) { campaign, payload ->
            (campaignId == null || campaignId == campaign.meta.campaignId) && payload.inAppType != null && payload.templateType != "NON_INTRUSIVE" && triggerEventOf(campaign) == null
        }) synchronized(requests) { requests.clear() }
    }
}

/** Answers a self-handled request with the first eligible self-handled campaign, or null. */
class SelfHandledShowTaskHandler(
    private val context: Context,
    private val sdkInstance: SdkInstance,
    private val listener: PushListener?
) : Runnable {
    override fun run() {
        val found = showFirstCampaign(context, sdkInstance, listener) { campaign, payload ->
            payload is SelfHandledCampaignPayload && triggerEventOf(campaign) == null
        }
        if (!found) InAppStorage.notifySelfHandledCallback(sdkInstance, null, null, listener)
    }
}

/** Answers a listener with every eligible self-handled campaign; null when in-app is off. */
class SelfHandledCampaignsTask(
    private val context: Context,
    private val sdkInstance: SdkInstance,
    private val listener: CampaignListener
) : Runnable {
    override fun run() {
        val data = if (!CampaignCache.getRepository(context, sdkInstance).isModuleEnabled()) null else {
            val payloads = CampaignCache.getCache(sdkInstance).state
            val accountMeta = CoreUtils.accountMeta(sdkInstance)
            val campaigns = eligibleCampaigns(sdkInstance).mapNotNull { entity ->
                payloads[entity.meta.campaignId]?.takeIf { it.inAppType == null }?.let {
                    SelfHandledCampaignData(
                        BitmapRequest(it.campaignContext, it.campaignId, it.campaignName),
                        accountMeta,
                        SelfHandledCampaign(JSONObject(entity.payload).optString("payload"), entity.meta.dismissInterval, entity.meta.rules.filter)
                    )
                }
            }
            SelfHandledCampaignsData(accountMeta, campaigns)
        }
        CoreUtils.runOnMainThread { listener.onCampaignsAvailable(data) }
    }
}

/** Shows the first eligible nudge for a position; ANY takes a nudge at any position. */
class ShowNudgeTask(
    private val context: Context,
    private val sdkInstance: SdkInstance,
    private val position: NudgePosition
) : Runnable {
    override fun run() {
        showFirstCampaign(context, sdkInstance, null) { campaign, payload ->
            val nudgePosition = when (payload) {
                is NudgePayload -> payload.position
                is TemplateNudgePayload -> payload.position
                else -> null
            }
            nudgePosition != null && (position == NudgePosition.ANY || nudgePosition == position) &&
                triggerEventOf(campaign) == null
        }
    }
}

/** Shows what became eligible when the session changed. */
class InAppOnSessionTriggerTask(private val context: Context, private val sdkInstance: SdkInstance) : Runnable {
    override fun run() = InAppSyncTask(context, sdkInstance).run()
}

/** Shows the first eligible campaign that one of the tracked events triggers. */
class InAppBasedOnTriggerTask(
    private val context: Context,
    private val sdkInstance: SdkInstance,
    private val eventMap: LinkedHashMap<String, Any>
) : Runnable {
    override fun run() {
        showFirstCampaign(context, sdkInstance, null) { campaign, payload ->
            payload.inAppType != null && triggerEventOf(campaign) in eventMap.keys
        }
    }
}

/** Runs the test in-app sync: fetches the test session's campaigns and shows them. */
class TestEventSyncTask(private val context: Context, private val sdkInstance: SdkInstance) : Runnable {
    override fun run() = CampaignCache.getTestInAppHelper(sdkInstance).syncTestInApp(context)
}

/** Fetches the campaigns' meta from the server; the show requests that waited for it are served after. */
class FetchInAppMetaTask(private val context: Context, private val sdkInstance: SdkInstance) : Runnable {
    override fun run() = CampaignCache.getMetaSyncManager(sdkInstance).onSyncRequested(
        context, models.ExecutionPolicy.APP_OPEN, null, { appContext ->
            // here rather than as a job, which a show task still running would keep out of the queue
            val requests = CampaignCache.getController(sdkInstance).displayManager.pendingRequests
            if (synchronized(requests) { requests.isNotEmpty() }) InAppSyncTask(appContext, sdkInstance).run()
        }, {}
    )
}

/**
 * The in-app side of trigger evaluation: events that arrive before the campaigns are ready wait
 * here and are evaluated once they are.
 */
class CampaignHandler(private val context: Context, @JvmField val sdkInstance: SdkInstance) {
    @JvmField val tag = "InApp_9.1.1_CampaignHandler"

    @JvmField val pendingEvents: MutableList<Event> = java.util.Collections.synchronizedList(ArrayList())

    @Volatile @JvmField var initialized = false

    /** The SDK is up: the stored trigger paths are loaded, expired ones reported, and the waiting events evaluated. */
    fun initialize() {
        initialized = true
        ModuleResetTask(pathEvaluator(), 0).run()
        evaluatePendingEvents()
    }

    /** The in-app module's trigger path evaluator, its cache registered with the module's listener on first use. */
    private fun pathEvaluator(): core.trigger.CampaignHandler {
        synchronized(CacheRegistry.cacheManagers) {
            CacheRegistry.getCacheManager(sdkInstance).moduleCaches.getOrPut(Campaign.IN_APP) { CampaignModuleCache(sdkInstance, CampaignEvaluationListener(context, sdkInstance)) }
        }
        return CacheRegistry.getTriggerEvaluator(context, sdkInstance, Campaign.IN_APP)
    }

    /** The campaigns are fresh from the /meta/ sync: the trigger paths of those with a "trigger" are stored, then the events that waited for them are evaluated. */
    fun notifySyncCompleted() {
        val campaigns = CampaignCache.getRepository(sdkInstance).let { synchronized(it.campaigns) { ArrayList(it.campaigns.values) } }
        val paths = campaigns.map { JSONObject(it.payload) }.filter { it.has("trigger") }
            .mapTo(ArrayList()) { CampaignData(it.getString("campaign_id"), it, it.optLong("last_updated_time")) }
        sdkInstance.taskHandler.execute(Job("TAG_TRG_EVL_UPDATE_CAMPAIGN_PATHS", false, CampaignUpdateTask(pathEvaluator(), paths, 0)))
        evaluatePendingEvents()
    }

    private fun evaluatePendingEvents() {
        val events = synchronized(pendingEvents) { ArrayList(pendingEvents).also { pendingEvents.clear() } }
        if (events.isNotEmpty()) evaluateEvents(events)
    }

    /** A tracked event: evaluated at once when the SDK is up, else it waits. */
    fun onEventTracked(event: Event) {
        if (initialized) evaluateEvents(listOf(event)) else pendingEvents.add(event)
    }

    /** Drops the events that wait and the stored trigger paths, e.g. when the user changes. */
    fun clear(context: Context) {
        pendingEvents.clear()
        sdkInstance.taskHandler.execute(Job("TAG_TRG_EVL_CLEAR_CAMPAIGN_PATHS", false, ModuleResetTask(pathEvaluator(), 1)))
    }

    /** Back to the state before initialize. */
    fun reset() {
        initialized = false
        pendingEvents.clear()
    }

    fun evaluateEvents(events: List<Event>) {
        val controller = CampaignCache.getController(sdkInstance)
        val evaluator = pathEvaluator()
        for (event in ArrayList(events)) {
            controller.checkAndShowTriggerBased(context, linkedMapOf(event.name to (event.attributes ?: JSONObject())))
            sdkInstance.taskHandler.execute(Job("TAG_TRG_EVL_EVENT_EVALUATION", false, MessageTask(1, evaluator, event)))
        }
    }
}
