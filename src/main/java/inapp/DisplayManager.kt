package inapp

import android.content.Context
import app.config2.SdkInstance
import campaigns.InAppCampaign
import core.tasks.InAppUtils
import repository.ShownCampaignTracker
import states.DismissReason
import models.ExecutionPolicy
import userstate.SessionData
import taskmanager.Job

/**
 * One instance's display state: whether an in-app session is active and a screen is visible, and
 * the show requests waiting for the display.
 */
class DisplayManager(private val sdkInstance: SdkInstance) {
    @Volatile var isSessionActive = false

    val isScreenVisible: Boolean get() = ActivityTrackingHub.currentActivity() != null

    /** Requests not yet shown, oldest first. */
    @JvmField val pendingRequests = ArrayList<ShowRequest>()

    /** A new session drops the requests of the old one. */
    fun onNewSession() {
        isSessionActive = true
        synchronized(pendingRequests) { pendingRequests.clear() }
    }

    /** The user or session changed: the session ends and the waiting requests are dropped. */
    fun clear() {
        isSessionActive = false
        synchronized(pendingRequests) { pendingRequests.clear() }
    }

    /** IMMEDIATE shows now; APP_OPEN waits until the app is next opened. */
    fun queueInApp(
        context: Context,
        executionPolicy: ExecutionPolicy?,
        data: SessionData?,
        onShown: (InAppCampaign) -> Unit,
        onDismissed: (InAppCampaign) -> Unit
    ) {
        synchronized(pendingRequests) { pendingRequests.add(ShowRequest(data, onShown, onDismissed)) }
        if (executionPolicy == ExecutionPolicy.IMMEDIATE) {
            sdkInstance.taskHandler.execute(Job("INAPP_SHOW_TASK", true, InAppSyncTask(context, sdkInstance)))
        }
    }

    class ShowRequest(
        @JvmField val data: SessionData?,
        @JvmField val onShown: (InAppCampaign) -> Unit,
        @JvmField val onDismissed: (InAppCampaign) -> Unit
    )
}

/** A shown campaign went away: it leaves the shown list and the lifecycle listeners are told. */
fun InAppUtils.dismissCampaign(sdkInstance: SdkInstance, campaign: InAppCampaign) {
    ShownCampaignTracker.shownCampaigns.removeIf { it.campaignId == campaign.campaignId }
    if (ShownCampaignTracker.lastShownCampaign?.campaignId == campaign.campaignId) ShownCampaignTracker.lastShownCampaign = null
    CampaignCache.getController(sdkInstance).dispatchCampaignEvent(campaign, DismissReason.DISMISS)
}
