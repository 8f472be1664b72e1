package h7

import account2.UserDeletionData
import android.content.Context
import app.events.CoreSdkStatus
import app.tasks3.MoEventRecorder
import app.userdeletion.UserDeletionHandler
import nf.MainThreadHandler
import taskmanager.Job
import w4.ApiException
import z5.EventRecorderCallback

/**
 * Deletes the user of an app id's instance on the backend: pending data is synced first, local
 * data is wiped only after the backend accepts, and the callback gets the outcome on the main
 * thread.
 */
object UserDeletionHelper {
    @JvmStatic
    @Throws(ApiException::class)
    fun deleteUser(context: Context, appId: String, callback: EventRecorderCallback) {
        val instance = CoreSdkStatus.getInstance(appId) ?: throw ApiException("No SDK instance for $appId")
        val handler = UserDeletionHandler(instance)
        instance.taskHandler.submit(Job("DELETE_USER", false, Runnable {
            var result = UserDeletionData(MoEventRecorder(appId, 0), false)
            try {
                handler.setStatus(true)
                handler.flushAndResetData(context)
                result = handler.fetchDeleteUserResponse(context)
                if (result.isSuccess) {
                    handler.deleteUser(context)
                }
            } catch (t: Throwable) {
                instance.logger.print(1, t) { "Core_UserDeletionHelper deleteUser() : " }
            } finally {
                handler.setStatus(false)
            }
            MainThreadHandler.getExecutor().execute { callback.deliverResult(result) }
        }))
    }
}
