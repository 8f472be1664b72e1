package app.dispatch

import android.content.Intent
import com.moengage.firebase.MoEFireBaseMessagingService

/** Hands the push service's intents to the messaging service: a message's data or a new token. */
class MessageService(private val service: MoEFireBaseMessagingService) {
    fun processIntent(intent: Intent?) {
        when (intent?.action) {
            "com.google.android.c2dm.intent.RECEIVE" -> {
                val extras = intent.extras ?: return
                val data = HashMap<String, String>()
                for (key in extras.keySet()) {
                    extras.getString(key)?.let { data[key] = it }
                }
                service.onMessageReceived(data)
            }
            "com.google.firebase.messaging.NEW_TOKEN" -> intent.getStringExtra("token")?.let { service.onNewToken(it) }
        }
    }
}
