package tasks

import android.content.Context
import app.config2.SdkInstance
import inapp.CampaignCache
import states.SessionState
import states.SessionStateEvent
import taskmanager.Job

/** Builds the in-app module's jobs. */
object TaskFactory {
    /**
     * Ends the test in-app session of the event: its sync stops and its state is cleared. When a
     * new session started, the test campaign that waited for it then starts.
     */
    @JvmStatic
    fun createSessionTimeoutJob(context: Context, sdkInstance: SdkInstance, event: SessionStateEvent): Job =
        Job("INAPP_TEST_SESSION_STATE_TASK", true) {
            sdkInstance.logger.log { "InApp_9.1.1_TaskFactory onSessionStateChanged() : $event" }
            val controller = CampaignCache.getController(sdkInstance)
            controller.stopTestSync()
            CampaignCache.getCache(sdkInstance).testSession = null
            CampaignCache.getCache(sdkInstance).campaignId = null
            CampaignCache.getRepository(context, sdkInstance).clearTestSession()
            if (event.state == SessionState.NEW_SESSION_STARTED) controller.retryTestCampaign(context, event)
        }
}
