/*
 * Carries card metadata as an immutable record: ids, category, pin and new flags, campaign state,
 * deletion and update times, display control, a raw metaData map and the campaign JSON. Like
 * CardEntity it defines only toString, so equality is by identity.
 */
package app.card;

import java.util.Map;

import org.json.JSONObject;

import cards.CampaignState;
import cards.DisplayControl;

import kotlin.jvm.internal.Intrinsics;

public final class CardMeta {
    public final long id;
    public final String cardId;
    public final String category;
    public final boolean isPinned;
    public final CampaignState campaignState;
    public final long deletionTime;
    public final DisplayControl displayControl;
    public final Map metaData;
    public final boolean isNewCard;
    public final long updatedTime;
    public final JSONObject campaignPayload;

    /**
     * Rejects a null cardId, category, campaignState or campaignPayload with NullPointerException;
     * displayControl and metaData may be null, and metaData is stored by reference, so later
     * changes to the caller's map show through.
     */
    public CardMeta(final long id, final String cardId, final String category, final boolean isPinned, final CampaignState campaignState, final long deletionTime, final DisplayControl displayControl, final Map metaData, final boolean isNewCard, final long updatedTime, final JSONObject campaignPayload) {
        Intrinsics.checkNotNullParameter(cardId, "cardId");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(campaignState, "campaignState");
        Intrinsics.checkNotNullParameter(campaignPayload, "campaignPayload");
        this.id = id;
        this.cardId = cardId;
        this.category = category;
        this.isPinned = isPinned;
        this.campaignState = campaignState;
        this.deletionTime = deletionTime;
        this.displayControl = displayControl;
        this.metaData = metaData;
        this.isNewCard = isNewCard;
        this.updatedTime = updatedTime;
        this.campaignPayload = campaignPayload;
    }
    /**
     * Builds the same one-line form by string concatenation; a null displayControl or metaData
     * prints as null.
     */
    public final String toString() {
        return "CardMeta(id=" + this.id + ", cardId='" + this.cardId + "', category='" + this.category + "', isPinned=" + this.isPinned + ", campaignState=" + this.campaignState + ", deletionTime=" + this.deletionTime + ", displayControl=" + this.displayControl + ", metaData=" + this.metaData + ", isNewCard=" + this.isNewCard + ", updatedTime=" + this.updatedTime + ", campaignPayload=" + this.campaignPayload + ")";
    }
}
