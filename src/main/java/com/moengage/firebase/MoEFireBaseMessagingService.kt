package com.moengage.firebase

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.dispatch.MessageService
import app.events.CoreSdkStatus
import com.google.android.gms.tasks.TaskCompletionSource
import app.logger.LogContext
import firebase.push.FirebaseHelper
import firebase.push.FirebaseMessagingLogger
import functions.MessageSupplier
import java.util.concurrent.Executors
import y0.CampaignMapper

/**
 * Receives what the device's push service delivers: a message's data and a new token, both handed
 * to [FirebaseHelper]. The cloud messaging client is not part of this build: the device's push service
 * starts this service with its intents.
 */
class MoEFireBaseMessagingService : Service() {
    @JvmField val tag = "FCM_8.0.0_MoEFireBaseMessagingService"
    @JvmField val x = tag

    private val executor = Executors.newSingleThreadExecutor()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        executor.shutdown()
        super.onDestroy()
    }

    /** The push service's intents are handled off the main thread; the service stops once one is done. */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val completion = TaskCompletionSource<Void?>()
        completion.task.addOnCompleteListener { stopSelf(startId) }
        executor.execute(CampaignMapper(MessageService(this), intent, completion, 22))
        return START_NOT_STICKY
    }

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
