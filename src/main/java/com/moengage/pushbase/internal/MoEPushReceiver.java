/*
 * Handles notification broadcasts: a show action re-posts a notification from the intent's extras
 * through the instance's handler, and an auto-dismiss action cancels the notification of the
 * campaign id in the extras. Any other action is logged and ignored. The static methods build log
 * texts from the tag. The instance is looked up before anything else, and failures after that
 * lookup are caught and logged.
 */
package com.moengage.pushbase.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import app.config2.SdkInstance;
import app.logger.LogDispatcher;
import app.notification2.PushBaseHandler2;
import app.push.PushUtils;
import app.notification2.PushReceiverAccessor;
import app.notification2.PushReceiverStringAccessor;
import app.notification2.SdkInstanceRegistry;

/** Receives the alarms of notifications: auto-dismiss (below Android O) cancels one, show re-posts a snoozed one. */
public final class MoEPushReceiver extends BroadcastReceiver {
    public final String tag = "PushBase_9.1.1_MoEPushReceiver";

    public static String a(MoEPushReceiver receiver, String text) {
        return receiver.tag + " onReceive() : Action: " + text;
    }

    public static String b(MoEPushReceiver receiver) {
        return receiver.tag + " onReceive() : ";
    }

    public static String c(MoEPushReceiver receiver) {
        return receiver.tag + " onReceive() : ";
    }

    public static String d(MoEPushReceiver receiver, String text) {
        return receiver.tag + " dismissNotification() : Campaign id: " + text;
    }

    public static String e(MoEPushReceiver receiver, String text) {
        return receiver.tag + " onReceive() : Not a supported action: " + text;
    }

    public static String f(MoEPushReceiver receiver) {
        return receiver.tag + " onReceive() : Intent or extras missing.";
    }

    public static String g(MoEPushReceiver receiver) {
        return receiver.tag + " dismissNotification() : Campaign id missing.";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The lookup sits outside the try so the catch can use the instance's logger. It still
        // runs with null extras when the intent itself is null.
        SdkInstance sdkInstance = PushBaseHandler2.instanceFor(intent == null ? null : intent.getExtras());
        try {
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new PushReceiverAccessor(this, 0), 7);
            if (intent == null || intent.getAction() == null) {
                LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new PushReceiverAccessor(this, 2), 7);
                return;
            }
            String action = intent.getAction();
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new PushReceiverStringAccessor(this, action, 0), 7);
            // A show action without extras fails this check, falls through, and is logged below as
            // an unsupported action.
            if ("MOE_ACTION_SHOW_NOTIFICATION".equals(action) && intent.getExtras() != null) {
                SdkInstanceRegistry.getHandler(sdkInstance).showNotification(context, intent.getExtras());
                return;
            }
            if (!"MOE_ACTION_NOTIFICATION_AUTO_DISMISS".equals(action)) {
                LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new PushReceiverStringAccessor(this, action, 1), 7);
                return;
            }
            String campaignId = intent.getStringExtra("gcm_campaign_id");
            // Both a missing and an empty campaign id end here without cancelling anything.
            if (campaignId == null || campaignId.isEmpty()) {
                LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new PushReceiverAccessor(this, 1), 7);
                return;
            }
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new PushReceiverStringAccessor(this, campaignId, 2), 7);
            // The notification is cancelled by campaign id.
            PushUtils.cancelNotification(context, campaignId);
        } catch (Throwable t) {
            LogDispatcher.dispatch(sdkInstance.logger, 1, t, null, new PushReceiverAccessor(this, 3), 4);
        }
    }
}
