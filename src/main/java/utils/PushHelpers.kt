package utils

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import app.config2.SdkInstance
import app.events.CoreSdkStatus
import app.logger.Logger

/** The SDK is initialised once an instance has been added. */
val isSdkInitialised: Boolean
    get() = CoreSdkStatus.getAllInstances().isNotEmpty()

/** Whether the user lets this app post notifications. */
fun isNotificationPermissionGranted(context: Context, sdkInstance: SdkInstance): Boolean =
    (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()

/** Logs each key and value of a received push payload. */
fun logPayloadReceived(logger: Logger, tag: String, payload: Bundle) {
    logger.log {
        "$tag logPayloadReceived() : " + payload.keySet().joinToString(", ") { "$it=${payload.get(it)}" }
    }
}
