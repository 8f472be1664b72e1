package inapp

import android.content.Context
import app.config2.SdkInstance
import app.utils.SdkUtils
import inapp.payload.CampaignPayload
import java.util.concurrent.ScheduledFuture
import states.CampaignDeleteReason

/** Counts why campaigns were dropped before they were shown, and reports it to a test session. */
class DeliveryLogger(private val sdkInstance: SdkInstance) {
    @JvmField val deliveryStats = LinkedHashMap<String, MutableMap<String, Int>>()

    /** Drops the counts, e.g. when the user's data is reset. */
    fun clear(context: Context) = synchronized(deliveryStats) { deliveryStats.clear() }

    fun logCampaignDelivery(payload: CampaignPayload, reason: CampaignDeleteReason) {
        sdkInstance.logger.log { "InApp_9.1.1_DeliveryLogger logCampaignDelivery() : ${payload.campaignId} $reason" }
        synchronized(deliveryStats) {
            val counts = deliveryStats.getOrPut(payload.campaignId) { LinkedHashMap() }
            counts[reason.name] = (counts[reason.name] ?: 0) + 1
        }
        SdkUtils.reportDeliveryFailure(sdkInstance, reason.name, payload.campaignId)
    }

    /** A campaign due for display could not be shown; [reason] is the failure's code. */
    fun logImpressionFailure(payload: CampaignPayload, reason: String) {
        sdkInstance.logger.log { "InApp_9.1.1_DeliveryLogger logImpressionFailure() : ${payload.campaignId} $reason" }
        synchronized(deliveryStats) {
            val counts = deliveryStats.getOrPut(payload.campaignId) { LinkedHashMap() }
            counts[reason] = (counts[reason] ?: 0) + 1
        }
        SdkUtils.reportDeliveryFailure(sdkInstance, reason, payload.campaignId)
    }

    companion object {
        /** One logger per instance id. */
        @JvmField val cache = HashMap<String, DeliveryLogger>()
    }
}

/** A campaign waiting out its delivery delay, with the future that shows it. */
data class DelayedCampaign(@JvmField val payload: CampaignPayload, @JvmField val scheduledFuture: ScheduledFuture<*>)

/** The process-wide handler of shown campaigns. */
class CampaignShownHandler {
    companion object {
        @JvmField @Volatile var instance: CampaignShownHandler? = null
    }
}

/** Runs at app open: shows the requests that waited for it. */
class CampaignEvaluator {
    fun onAppOpen(sdkInstance: SdkInstance) {
        val context = ContextHolder.getAppContext() ?: return
        val displayManager = CampaignCache.getController(sdkInstance).displayManager
        val waiting = synchronized(displayManager.pendingRequests) { displayManager.pendingRequests.isNotEmpty() }
        sdkInstance.logger.log { "InApp_9.1.1_CampaignEvaluator onAppOpen() : requests waiting: $waiting" }
        if (waiting) sdkInstance.taskHandler.execute(taskmanager.Job("INAPP_SHOW_TASK", true, InAppSyncTask(context, sdkInstance)))
    }
}
