package app.events;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import app.config2.SdkInstance;
import app.logger.LogDispatcher;
import com.moe.pushlibrary.activities.MoEActivity;
import notification.handler.DeeplinkLog;
import notification.handler.RedirectionLog;

import app.location.Geofence;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Kind 3 parses the geofence endpoints' responses. Kind 7 evaluates trigger conditions. Kind 6 sends a clicked notification's user on:
 * a deep link, a landing page or a screen of the app.
 */
public final class CampaignMeta {
    public final SdkInstance sdkInstance;
    public final int kind;
    public final String tag;

    public CampaignMeta(SdkInstance sdkInstance, int kind) {
        this.sdkInstance = sdkInstance;
        this.kind = kind;
        this.tag = kind == 3 ? "Geofence_5.0.1_ResponseParser" : kind == 7 ? "TriggerEvaluator_2.0.0_ConditionEvaluator" : "PushBase_9.1.1_RedirectionHandler";
    }

    /** Kind 7: the event has the node's name and its attributes pass the node's filter group, if it has one. */
    public boolean evaluateCondition(core.model.TriggerAttribute attribute, String eventName, JSONObject condition) {
        if (!attribute.eventName.equals(eventName)) {
            return false;
        }
        if (condition == null || condition.length() == 0) {
            return true;
        }
        kotlinx.serialization.json.Json json = kotlinx.serialization.json.Json.Default;
        return new app.core.ContentPickerHelper().matchesFilterGroup(
                (kotlinx.serialization.json.JsonObject) json.parseToJsonElement(condition.toString()),
                (kotlinx.serialization.json.JsonObject) json.parseToJsonElement(attribute.attributeValue.toString()));
    }

    /**
     * Kind 7: a primary event waited longer than the campaign allows for its secondary condition. A path still
     * waiting for an event not to happen has not expired then: its scheduled job completes it at that time.
     */
    public boolean hasSecondaryPathExpired(core.model.CampaignState state) {
        return state.primaryEventTime != -1L && state.secondaryConditionDuration >= 0
                && System.currentTimeMillis() > state.primaryEventTime + state.secondaryConditionDuration
                && !waitsForEventNotExecuted(state.pathNodes);
    }

    private static boolean waitsForEventNotExecuted(java.util.Collection<core.model.PathEntry> nodes) {
        for (core.model.PathEntry node : nodes) {
            if ((node.eventType == model.EventType.HAS_NOT_EXECUTED && !node.hasNodeMatched) || waitsForEventNotExecuted(node.nextNodes)) {
                return true;
            }
        }
        return false;
    }

    /** A response body is valid when it holds a JSON object. */
    public static boolean isValidBody(String body) {
        if (body == null || body.trim().isEmpty()) {
            return false;
        }
        try {
            new JSONObject(body);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** One entry of "fencesInfo", in the keys the stored fences use; null without an id or a position. */
    public Geofence parseGeofence(JSONObject json) {
        String geoId = json.optString("geoId", null);
        if (geoId == null || !json.has("lat") || !json.has("lng")) {
            return null;
        }
        return new Geofence(geoId, json.optDouble("lat"), json.optDouble("lng"), (float) json.optDouble("distance", 0),
                json.optInt("transitionType", 1), json.optLong("expiry", -1L), json.optString("pushId", null));
    }

    /** A web notification opens moe_webUrl (else gcm_webUrl) as a deep link; a gcm_webUrl alone opens in the landing page activity; else gcm_activityName or the launcher screen opens. */
    public void handleIntent(Activity activity, Bundle payload) {
        if (payload == null) {
            return;
        }
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new RedirectionLog(this, 0), 7);
        Intent intent;
        String url = null;
        if ("gcm_webNotification".equals(payload.getString("gcm_notificationType"))) {
            url = payload.containsKey("moe_webUrl") ? payload.getString("moe_webUrl") : payload.getString("gcm_webUrl");
        }
        if (url == null && payload.containsKey("gcm_webUrl")) {
            intent = new Intent(activity, MoEActivity.class);
        } else if (url != null) {
            Uri uri = Uri.parse(url);
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new DeeplinkLog(this, uri, 0), 7);
            intent = new Intent(Intent.ACTION_VIEW, uri);
        } else {
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new RedirectionLog(this, 1), 7);
            String screen = payload.getString("gcm_activityName");
            intent = screen != null ? new Intent().setClassName(activity, screen)
                    : activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            if (intent == null) {
                return;
            }
        }
        intent.putExtras(payload);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
