package d6

import android.content.Context
import app.events.CoreSdkStatus
import app.events.TrackingStateTask
import inapp.PushToInAppHandler

/**
 * Turns advertising id tracking on or off for an app id's instance; an unknown app id is ignored.
 */
internal object AdvertisingIdHelper {
    @JvmStatic
    fun enableAdvertisingId(context: Context, appId: String) = setState(context, appId, 3)

    @JvmStatic
    fun disableAdvertisingId(context: Context, appId: String) = setState(context, appId, 2)

    private fun setState(context: Context, appId: String, state: Int) {
        val instance = CoreSdkStatus.getInstance(appId) ?: return
        instance.taskHandler.executeRunnable(TrackingStateTask(context, PushToInAppHandler(instance, 0), state))
    }
}
