/*
 * Turns push payload bundles into CampaignData and carries out a notification's click actions for
 * one SDK instance. buildCampaign, which parse and parsePayload also reach, reads each value out
 * of the bundle. It uses flag and number because pushed values arrive as text, and a missing value
 * becomes a default or null. Each on…Action method logs the action, then does one thing with the
 * action's value: it starts an activity, tracks an event, cancels a notification, passes the value
 * to the app's listener, or schedules a repost. Snooze and remind-later share repostLater, which
 * rewrites the clicked notification's extras and sets an alarm.
 */
package de;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import action.PushAction;
import app.config2.Event;
import app.logger.LogDispatcher;
import app.notification2.SdkInstanceRegistry;
import app.push.PushUtils;
import com.moengage.pushbase.internal.MoEPushReceiver;
import core.tasks.CoreUtils;
import notification.handler.ActionLog;
import sdk.SdkUtils;
import app.config2.SdkInstance;
import app.payload.CampaignData;
import content.NotificationAction;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/** Kind 3 reads a push payload bundle into a CampaignData; kind 2 performs a notification's click actions. */
public final class CardController {
    public final SdkInstance sdkInstance;
    public final int kind;
    public final String tag;

    public CardController(SdkInstance sdkInstance, int kind) {
        this.sdkInstance = sdkInstance;
        this.kind = kind;
        this.tag = "PushBase_9.1.1_PayloadParser";
    }

    /** Stores a card's changed display state: its stats, pin and expiry. */
    public void updateCard(Context context, cards.Card card) {
        // Looks up the instance's local store through the registry and writes only these state
        // fields, keyed by the card id.
        app.session.SdkInstanceRegistry.getHandler(context, sdkInstance).local.updateCardState(card.cardId,
                card.metaData.campaignState, card.metaData.isPinned, card.metaData.deletionTime);
    }

    public CampaignData parsePayload(Bundle payload) {
        return buildCampaign(payload);
    }

    public CampaignData parse(Bundle payload) {
        return buildCampaign(payload);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start an activity from a Context that is not an Activity.
     */
    private void start(Context context, Intent intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void onCustomAction(Context context, PushAction action) {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ActionLog(this, action, 5), 7);
        SdkInstanceRegistry.getRepository(sdkInstance).listener.handleCustomAction(context, action.value());
    }

    public void onCallAction(Activity activity, PushAction action) {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ActionLog(this, action, 3), 7);
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        // For example, value 5551234 becomes tel:5551234.
        start(activity, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + action.value())));
    }

    public void onShareAction(Activity activity, PushAction action) {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ActionLog(this, action, 8), 7);
        // The chooser lets the user pick which app receives the value as plain text.
        start(activity, Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, action.value()), ""));
    }

    public void onTrackAction(Context context, PushAction action) {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ActionLog(this, action, 9), 7);
        // The event is named by the value. Its attributes are the action's "attributes" object, or
        // null when that key is absent.
        CoreUtils.trackEvent(context, new Event(action.value(), action.payload.optJSONObject("attributes")), sdkInstance);
    }

    /** The value names the tag of the notification to dismiss. */
    public void onDismissAction(Context context, PushAction action) {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ActionLog(this, action, 6), 7);
        PushUtils.cancelNotification(context, action.value());
    }

    /** A value with a scheme opens as a link; any other names a screen of the app. */
    public void onNavigationAction(Activity activity, PushAction action) {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ActionLog(this, action, 7), 7);
        String value = action.value();
        // A value without :// is taken as a class name inside this activity's own package.
        start(activity, value.contains("://") ? new Intent(Intent.ACTION_VIEW, Uri.parse(value)) : new Intent().setClassName(activity, value));
    }

    public void onSnoozeAction(Activity activity, PushAction action) {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ActionLog(this, action, 4), 7);
        repostLater(activity, "snooze_alarm_id", action);
    }

    public void onRemindLaterAction(Activity activity, PushAction action) {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ActionLog(this, action, 1), 7);
        repostLater(activity, "remind_later_alarm_id", action);
    }

    /** The clicked notification is shown again, silently, after the action's value in hours. */
    private void repostLater(Activity activity, String alarmKey, PushAction action) {
        Bundle payload = activity.getIntent().getExtras();
        // An activity started without extras has no notification to repost, so nothing is
        // scheduled.
        if (payload == null) {
            return;
        }
        // The reposted payload no longer carries the click's action keys.
        payload.remove("moe_action");
        payload.remove("moe_action_id");
        // A fresh request code is stored in the payload under alarmKey and also used for the
        // pending intent, so each repost gets its own alarm.
        int alarmId = SdkUtils.generateRequestCode();
        payload.putInt(alarmKey, alarmId);
        payload.putBoolean("moe_re_notify", true);
        Intent intent = new Intent(activity, MoEPushReceiver.class).setAction("MOE_ACTION_SHOW_NOTIFICATION").putExtras(payload);
        // The value is in hours and may be fractional; a missing value means one hour. For
        // example, 0.5 gives 0.5 × 3,600,000 = 1,800,000 ms, so the alarm fires 30 minutes from
        // now.
        long at = System.currentTimeMillis() + (long) (action.payload.optDouble("value", 1) * 3600_000L);
        ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, at,
                SdkUtils.getBroadcastPendingIntent(activity, alarmId, intent));
        // The stored campaign is updated from the rewritten payload, including the alarm id and
        // the re-notify flag.
        SdkInstanceRegistry.getController(activity, sdkInstance).updateCampaignFromBundle(payload);
    }

    /** The push service delivers every value as text; flags set on the device are booleans. */
    private static boolean flag(Bundle payload, String key, boolean defaultValue) {
        Object value = payload.get(key);
        // Any text other than true, in any case, reads as false. For example, "1" gives false and
        // "TRUE" gives true.
        return value == null ? defaultValue : Boolean.parseBoolean(String.valueOf(value));
    }

    /** Reads a number sent as text or set as a long; anything unreadable reads as the default. */
    private static long number(Bundle payload, String key, long defaultValue) {
        Object value = payload.get(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            // Trimming reads padded text such as " 30 " as 30. A fractional "2.5" fails to parse
            // and reads as the default.
            return Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Missing keys read as their defaults; a malformed gcm_actions or moeFeatures throws JSONException. */
    public CampaignData buildCampaign(Bundle payload) {
        try {
            String features = payload.getString("moeFeatures");
            // moeFeatures is optional; without it, gKey and nId below read as null.
            JSONObject extras = features == null ? new JSONObject() : new JSONObject(features);
            CampaignData.Details details = new CampaignData.Details(
                    payload.getString("moe_campaign_name"),
                    payload.getString("gcm_image_url"),
                    extras.has("gKey") ? extras.getString("gKey") : null,
                    flag(payload, "moe_inbox_only", false),
                    flag(payload, "moe_summary_only", false),
                    flag(payload, "moe_silent", false),
                    flag(payload, "moe_dismiss_on_click", true),
                    flag(payload, "moe_show_dismiss_button", false),
                    number(payload, "moe_auto_dismiss", -1L));
            // Each action keeps its whole JSON object next to its id and title; a missing id or
            // title reads as empty text.
            List<NotificationAction> actions = new ArrayList<>();
            String actionsJson = payload.getString("gcm_actions");
            if (actionsJson != null) {
                JSONArray array = new JSONArray(actionsJson);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject action = array.getJSONObject(i);
                    actions.add(new NotificationAction(action.optString("action_id"), action.optString("action_title"), action));
                }
            }
            String channelId = payload.getString("moe_channel_id");
            // The campaign id defaults to empty text, the received time to now and the channel to
            // moe_default_channel; other missing strings stay null.
            return new CampaignData(
                    payload.getString("gcm_campaign_id", ""),
                    payload.getString("gcm_notificationType"),
                    payload,
                    details,
                    new CampaignData.TemplateData(payload.getLong("MOE_MSG_RECEIVED_TIME", System.currentTimeMillis())),
                    channelId == null ? "moe_default_channel" : channelId,
                    extras.has("nId") ? extras.getString("nId") : null,
                    payload.getString("moe_push_tag"),
                    payload.getString("gcm_image_url"),
                    actions);
        } catch (org.json.JSONException e) {
            // Callers receive a JSON failure as an IllegalArgumentException, with the
            // JSONException as its cause.
            throw new IllegalArgumentException(e);
        }
    }
}
