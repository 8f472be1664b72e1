/*
 * Converts a card's campaign state to and from JSON under fixed snake_case keys, and builds cards
 * sync intervals either from JSON or with every interval unset.
 */
package app.core;

import app.card.SyncInterval;

import cards.CampaignState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON forms of a card's campaign state and of the cards sync intervals (milliseconds, -1 when unset).
 */
public final class CardJsonUtils {
    public static JSONObject campaignStateToJson(CampaignState state) throws JSONException {
        return new JSONObject().put("local_show_count", state.localShowCount).put("is_clicked", state.isClicked).put("first_received", state.firstReceived).put("first_seen", state.firstSeen).put("total_show_count", state.totalShowCount);
    }

    public static CampaignState campaignStateFromJson(JSONObject json) {
        // Missing keys fall back to zero counts, not clicked and -1 times, so an empty object
        // yields (0, false, -1, -1, 0). The key names must match those in campaignStateToJson.
        return new CampaignState(json.optLong("local_show_count", 0L), json.optBoolean("is_clicked", false), json.optLong("first_received", -1L), json.optLong("first_seen", -1L), json.optLong("total_show_count", 0L));
    }

    public static SyncInterval defaultSyncInterval() {
        return new SyncInterval(-1L, -1L, -1L, -1L, -1L);
    }

    public static SyncInterval syncIntervalFromJson(JSONObject json) {
        // Each interval falls back to -1 on its own, so {"app_open": 60000} sets only the first
        // field.
        return new SyncInterval(json.optLong("app_open", -1L), json.optLong("app_inbox", -1L), json.optLong("pull_to_refresh", -1L), json.optLong("user_activity", -1L), json.optLong("immediate", -1L));
    }
}
