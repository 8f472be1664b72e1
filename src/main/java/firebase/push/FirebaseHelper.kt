package firebase.push

import android.content.Context
import android.os.Bundle
import app.events.CoreSdkStatus
import app.logger.LogContext
import app.notification2.PushBaseHandler2
import app.notification2.SdkInstanceRegistry
import functions.MessageSupplier
import sdkinstance.SdkInstanceCache

/** Takes the payloads and tokens that the app's push service receives into the SDK. */
class FirebaseHelper private constructor() {

    /** The payload's values go into a bundle as text; the notification is shown in the background. */
    fun passPushPayload(context: Context, payload: Map<String, Any?>) {
        try {
            val bundle = Bundle()
            for ((key, value) in payload) {
                if (value != null) bundle.putString(key, value.toString())
            }
            val sdkInstance = PushBaseHandler2.instanceFor(bundle) ?: return
            SdkInstanceRegistry.getHandler(sdkInstance).handlePayloadAsync(context, bundle)
        } catch (t: Throwable) {
            LogContext.log(1, t, null, MessageSupplier { FirebaseHelperPayloadLogger(this, 0)() }, 4)
        }
    }

    fun passPushToken(context: Context, token: String, appId: String) {
        val sdkInstance = CoreSdkStatus.getInstance(appId)
        if (sdkInstance == null) {
            LogContext.log(1, null, null, MessageSupplier { FirebaseHelperPayloadLogger(this, 1)() }, 6)
            return
        }
        SdkInstanceCache.getInstance(sdkInstance).processToken(context, token)
    }

    companion object {
        private val instance = FirebaseHelper()

        @JvmStatic
        fun getInstance(): FirebaseHelper = instance
    }
}
