package com.moengage.firebase

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.events.CoreSdkStatus
import app.logger.LogContext
import firebase.push.FirebaseHelper
import firebase.push.FirebaseMessagingLogger
import functions.MessageSupplier

/**
 * Receives what the device's push service delivers: a message's data and a new token, both handed
 * to [FirebaseHelper]. The cloud messaging client is not part of this build; its host calls these.
 */
class MoEFireBaseMessagingService : Service() {
    @JvmField val tag = "FCM_8.0.0_MoEFireBaseMessagingService"
    @JvmField val x = tag

    override fun onBind(intent: Intent?): IBinder? = null

    fun onMessageReceived(data: Map<String, String>) {
        try {
            if (!data.containsKey("gcm_campaign_id")) {
                LogContext.log(0, null, null, MessageSupplier { FirebaseMessagingLogger(this, 1)() }, 7)
                return
            }
            LogContext.log(0, null, null, MessageSupplier { FirebaseMessagingLogger(this, 0)() }, 7)
            FirebaseHelper.getInstance().passPushPayload(applicationContext, data)
        } catch (t: Throwable) {
            LogContext.log(1, t, null, MessageSupplier { FirebaseMessagingLogger(this, 2)() }, 4)
        }
    }

    fun onNewToken(token: String) {
        try {
            val appId = CoreSdkStatus.defaultInstance?.instanceMeta?.appId ?: return
            FirebaseHelper.getInstance().passPushToken(applicationContext, token, appId)
        } catch (t: Throwable) {
            LogContext.log(1, t, null, MessageSupplier { FirebaseMessagingLogger(this, 3)() }, 4)
        }
    }
}
