/*
 * Passes a push-kit token into the SDK instance registered for the app id, through that instance's
 * cache entry. With no such instance the token is logged as unprocessable and dropped.
 */
package com.moengage.hms.pushkit

import android.content.Context
import app.events.CoreSdkStatus
import app.logger.LogContext
import functions.MessageSupplier
import sdkinstance.SdkInstanceCache

/** Takes the tokens that the app's push-kit service receives into the SDK, as FirebaseHelper does for FCM. */
class MoEPushKitHelper private constructor() {

    fun passPushToken(context: Context, token: String, appId: String) {
        val sdkInstance = CoreSdkStatus.getInstance(appId)
        if (sdkInstance == null) {
            LogContext.log(1, null, null, MessageSupplier { "PushKit_PushKitHelper passPushToken() : Instance not initialised, cannot process further" }, 6)
            return
        }
        SdkInstanceCache.getInstance(sdkInstance).processToken(context, token)
    }

    companion object {
        /**
         * One shared helper is created eagerly with the companion, and getInstance returns it.
         */
        private val instance = MoEPushKitHelper()

        @JvmStatic
        fun getInstance(): MoEPushKitHelper = instance
    }
}
