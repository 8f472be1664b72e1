package h7

import android.content.Context
import app.events.CoreSdkStatus
import taskmanager.Job
import w4.ApiException
import y0.CampaignMapper
import z5.EventRecorderCallback

/**
 * Deletes the user of an app id's instance on the backend (CampaignMapper's user deletion, kind 11):
 * pending data is synced first, local data is wiped only after the backend accepts, and the
 * callback gets the outcome on the main thread.
 */
object UserDeletionHelper {
    @JvmStatic
    @Throws(ApiException::class)
    fun deleteUser(context: Context, appId: String, callback: EventRecorderCallback) {
        val instance = CoreSdkStatus.getInstance(appId) ?: throw ApiException("No SDK instance for $appId")
        instance.taskHandler.submit(Job("DELETE_USER", false, CampaignMapper(CoreSdkStatus.forInstance(instance), context, callback, 11)))
    }
}
