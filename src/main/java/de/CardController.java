package de;

import android.os.Bundle;
import app.config2.SdkInstance;
import app.payload.CampaignData;
import content.NotificationAction;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/** Kind 3 reads a push payload bundle into a CampaignData. */
public final class CardController {
    public final SdkInstance sdkInstance;
    public final int kind;
    public final String tag;

    public CardController(SdkInstance sdkInstance, int kind) {
        this.sdkInstance = sdkInstance;
        this.kind = kind;
        this.tag = "PushBase_9.1.1_PayloadParser";
    }

    public CampaignData parse(Bundle payload) {
        return buildCampaign(payload);
    }

    /** Missing keys read as their defaults; a malformed gcm_actions or moeFeatures throws JSONException. */
    public CampaignData buildCampaign(Bundle payload) {
        try {
            String features = payload.getString("moeFeatures");
            JSONObject extras = features == null ? new JSONObject() : new JSONObject(features);
            CampaignData.Details details = new CampaignData.Details(
                    payload.getString("moe_campaign_name"),
                    payload.getString("gcm_image_url"),
                    extras.has("gKey") ? extras.getString("gKey") : null,
                    payload.getBoolean("moe_inbox_only", false),
                    payload.getBoolean("moe_summary_only", false),
                    payload.getBoolean("moe_silent", false),
                    payload.getBoolean("moe_dismiss_on_click", true),
                    payload.getBoolean("moe_show_dismiss_button", false),
                    payload.getLong("moe_auto_dismiss", -1L));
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
            throw new IllegalArgumentException(e);
        }
    }
}
