package tasks

import android.content.Context
import app.config2.SdkInstance
import inapp.CampaignCache
import states.SessionStateEvent
import taskmanager.Job

/** Builds the in-app module's jobs. */
object TaskFactory {
    /** Ends a test in-app session that has run too long: its sync stops and its state is cleared. */
    @JvmStatic
    fun createSessionTimeoutJob(context: Context, sdkInstance: SdkInstance, event: SessionStateEvent): Job =
        Job("INAPP_TEST_SESSION_TIMEOUT_TASK", true) {
            sdkInstance.logger.log { "InApp_9.1.1_TaskFactory sessionTimeout() : $event" }
            CampaignCache.getController(sdkInstance).stopTestSync()
            CampaignCache.getCache(sdkInstance).testSession = null
            CampaignCache.getRepository(context, sdkInstance).clearTestSession()
        }
}
