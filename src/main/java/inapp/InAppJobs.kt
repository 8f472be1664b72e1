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
import org.json.JSONObject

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

/** The event that shows the campaign ("trigger_event" in its JSON), or null for a campaign shown on request. */
internal fun triggerEventOf(campaign: CampaignEntity): String? =
    runCatching { JSONObject(campaign.payload).let { if (it.isNull("trigger_event")) null else it.getString("trigger_event") } }.getOrNull()?.ifEmpty { null }

/**
 * Shows the first eligible campaign that [filter] accepts; one with a delivery delay is scheduled
 * instead. False when none is found.
 */
internal fun showFirstCampaign(
    context: Context,
    sdkInstance: SdkInstance,
    listener: PushListener?,
    filter: (CampaignEntity, CampaignPayload) -> Boolean
): Boolean {
    val payloads = CampaignCache.getCache(sdkInstance).state
    val (campaign, payload) = eligibleCampaigns(sdkInstance).firstNotNullOfOrNull { campaign ->
        payloads[campaign.meta.campaignId]?.takeIf { filter(campaign, it) }?.let { campaign to it }
    } ?: run {
        sdkInstance.logger.log { "InApp_9.1.1_Utils showFirstCampaign() : no suitable campaign" }
        return false
    }
    if (campaign.meta.deliveryControl.delay > 0) {
        CampaignCache.getController(sdkInstance).scheduleCampaign(context, campaign, payload, listener)
    } else if (payload is SelfHandledCampaignPayload) {
        InAppStorage.handleSelfHandled(sdkInstance, payload, campaign, listener)
    } else {
        CampaignCache.getViewHandler(sdkInstance).buildAndShowInApp(context, campaign, payload)
    }
    return true
}

/**
 * Shows the first eligible campaign that the SDK draws and that no event triggers; the show
 * requests that waited are served by it.
 */
class InAppSyncTask(private val context: Context, private val sdkInstance: SdkInstance) : Runnable {
    override fun run() {
        val requests = CampaignCache.getController(sdkInstance).displayManager.pendingRequests
        synchronized(requests) { requests.clear() }
        showFirstCampaign(context, sdkInstance, null) { campaign, payload ->
            payload.inAppType != null && payload.templateType != "NON_INTRUSIVE" && triggerEventOf(campaign) == null
        }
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
                        SelfHandledCampaign(entity.payload, entity.meta.dismissInterval, entity.meta.rules.filter)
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

/** Fetches the campaigns' meta from the server. */
class FetchInAppMetaTask(private val context: Context, private val sdkInstance: SdkInstance) : Runnable {
    override fun run() = CampaignCache.getMetaSyncManager(sdkInstance).onSyncRequested(
        context, models.ExecutionPolicy.APP_OPEN, null, {}, {}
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

    /** The SDK is up: the waiting events are evaluated. */
    fun initialize() {
        initialized = true
        notifySyncCompleted()
    }

    /** The campaigns are fresh from the /meta/ sync: the events that waited for them are evaluated. */
    fun notifySyncCompleted() {
        val events = synchronized(pendingEvents) { ArrayList(pendingEvents).also { pendingEvents.clear() } }
        if (events.isNotEmpty()) evaluateEvents(events)
    }

    /** A tracked event: evaluated at once when the SDK is up, else it waits. */
    fun onEventTracked(event: Event) {
        if (initialized) evaluateEvents(listOf(event)) else pendingEvents.add(event)
    }

    /** Drops the events that wait, e.g. when the user changes. */
    fun clear(context: Context) = pendingEvents.clear()

    /** Back to the state before initialize. */
    fun reset() {
        initialized = false
        pendingEvents.clear()
    }

    fun evaluateEvents(events: List<Event>) {
        val controller = CampaignCache.getController(sdkInstance)
        for (event in ArrayList(events)) {
            controller.checkAndShowTriggerBased(context, linkedMapOf(event.name to (event.attributes ?: JSONObject())))
        }
    }
}
