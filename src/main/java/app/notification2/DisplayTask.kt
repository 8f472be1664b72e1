package app.notification2

import android.content.Context
import app.payload.CampaignData
import inapp.PushToInAppHandler
import taskmanager.Job

/** On receipt: an in-app campaign that the push carries is handed to the in-app module. */
internal fun DisplayTask(handler: NotificationHandler, context: Context, campaign: CampaignData): Job =
    Job("PUSH_BASE_NOTIFICATION_RECEIVED", false) {
        PushToInAppHandler(handler.sdkInstance).onPushReceived(context, campaign.payload)
    }

/** After the post: the listener is told that the notification was shown. */
internal fun DisplayTask(context: Context, handler: NotificationHandler, campaign: CampaignData): Job =
    Job("PUSH_BASE_LOG_NOTIFICATION_DISPLAY", false) {
        PushListenerDispatch(handler, context, campaign.payload, 1).invoke()
    }
