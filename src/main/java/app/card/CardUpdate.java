/*
 * Bundles one card change: card id, user activity status, display control and campaign JSON. No
 * argument is null-checked, so any field may be null.
 */
package app.card;

import app.activity.UserActivity;

import cards.DisplayControl;

import org.json.JSONObject;

public final class CardUpdate {
    public final String cardId;
    public final UserActivity status;
    public final DisplayControl displayControl;
    public final JSONObject campaignPayload;

    public CardUpdate(final String cardId, final UserActivity status, final DisplayControl displayControl, final JSONObject campaignPayload) {
        this.cardId = cardId;
        this.status = status;
        this.displayControl = displayControl;
        this.campaignPayload = campaignPayload;
    }
}
