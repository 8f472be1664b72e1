package g5

import android.content.Context
import app.events.CoreInstance
import app.events.CoreSdkStatus
import app.logs.EnvironmentConfigSerializer
import sync.TriggerPoint
import user.UserManager

/**
 * Logs the user out of the controller's instance: observers hear the start, the user's tracked data
 * is sent under the user's id, the user's stored configuration and cached attributes are removed,
 * then observers hear the end. Kind 2 is a
 * logout the app asked for (not forced).
 */
class LogoutTask(
    private val controller: CoreInstance,
    private val context: Context,
    private val kind: Int
) : Runnable {
    override fun run() {
        val sdkInstance = controller.sdkInstance
        val isForced = kind != 2
        UserManager.onLogoutStarted(sdkInstance, isForced)
        EnvironmentConfigSerializer.sync(context, TriggerPoint.LOGOUT, sdkInstance)
        CoreSdkStatus.getRepository(context, sdkInstance).database.clearUserData()
        UserManager.onLogoutCompleted(sdkInstance, isForced)
    }
}
