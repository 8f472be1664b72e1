package app.notification2

import android.content.Context
import app.config2.Event
import app.payload.CampaignData
import campaign.CampaignStore
import core.tasks.CoreUtils
import inapp.PushToInAppHandler
import inbox.InboxMessage
import messaging.JsonMessageCodec
import org.json.JSONObject
import taskmanager.Job

/** On receipt: an in-app campaign that the push carries is handed to the in-app module. */
internal fun DisplayTask(handler: NotificationHandler, context: Context, campaign: CampaignData): Job =
    Job("PUSH_BASE_NOTIFICATION_RECEIVED", false) {
        PushToInAppHandler(handler.sdkInstance).onPushReceived(context, campaign.payload)
    }

/** After the post: the receipt is tracked, the push stored in the inbox and the listener told that it was shown. */
internal fun DisplayTask(context: Context, handler: NotificationHandler, campaign: CampaignData): Job =
    Job("PUSH_BASE_LOG_NOTIFICATION_DISPLAY", false) {
        val sdkInstance = handler.sdkInstance
        CoreUtils.trackEvent(context, Event("NOTIFICATION_RECEIVED_MOE", JSONObject().put("gcm_campaign_id", campaign.campaignId)), sdkInstance)
        val payload = CampaignStore.toJsonObject(campaign.payload)
        JsonMessageCodec.INSTANCE.insertInboxMessage(context, InboxMessage(0L, campaign.campaignId, null, emptyList<Any>(), false,
            campaign.pushTag ?: "general", null, null, null, payload, null, null, null), sdkInstance.instanceMeta.appId)
        PushListenerDispatch(handler, context, campaign.payload, 1).invoke()
    }
