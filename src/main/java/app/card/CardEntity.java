/*
 * Holds one card as an immutable record of twelve public final fields set once in the constructor:
 * its id, visibility status, category, campaign JSON, pin, new and deleted flags, deletion and
 * update times and priority. It defines toString but neither equals nor hashCode, so two instances
 * with identical fields compare unequal and hash by identity.
 */
package app.card;

import text.StringUtils;

import cards.CampaignState;
import cards.CardStatus;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class CardEntity {
    public final long id;
    public final String cardId;
    public final CardStatus visibilityStatus;
    public final String category;
    public final long lastUpdatedTime;
    public final JSONObject campaignPayload;
    public final boolean isPinned;
    public final CampaignState campaignState;
    public final long deletionTime;
    public final boolean isNewCard;
    public final boolean isDeleted;
    public final int priority;

    /**
     * Throws NullPointerException for a null cardId, visibilityStatus or campaignPayload; category
     * and campaignState may be null and are stored as given, so readers must handle null there.
     */
    public CardEntity(final long id, final String cardId, final CardStatus visibilityStatus, final String category, final long lastUpdatedTime, final JSONObject campaignPayload, final boolean isPinned, final CampaignState campaignState, final long deletionTime, final boolean isNewCard, final boolean isDeleted, final int priority) {
        Intrinsics.checkNotNullParameter(cardId, "cardId");
        Intrinsics.checkNotNullParameter(visibilityStatus, "visibilityStatus");
        Intrinsics.checkNotNullParameter(campaignPayload, "campaignPayload");
        this.id = id;
        this.cardId = cardId;
        this.visibilityStatus = visibilityStatus;
        this.category = category;
        this.lastUpdatedTime = lastUpdatedTime;
        this.campaignPayload = campaignPayload;
        this.isPinned = isPinned;
        this.campaignState = campaignState;
        this.deletionTime = deletionTime;
        this.isNewCard = isNewCard;
        this.isDeleted = isDeleted;
        this.priority = priority;
    }
    /**
     * Renders every field in declaration order, with cardId and category in single quotes; a null
     * category prints as 'null'.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("CardEntity(id=");
        sb.append(this.id);
        sb.append(", cardId='");
        sb.append(this.cardId);
        sb.append("', visibilityStatus=");
        sb.append(this.visibilityStatus);
        sb.append(", category='");
        sb.append(this.category);
        sb.append("', lastUpdatedTime=");
        sb.append(this.lastUpdatedTime);
        sb.append(", campaignPayload=");
        sb.append(this.campaignPayload);
        sb.append(", isPinned=");
        sb.append(this.isPinned);
        sb.append(", campaignState=");
        sb.append(this.campaignState);
        sb.append(", deletionTime=");
        sb.append(this.deletionTime);
        sb.append(", isNewCard=");
        sb.append(this.isNewCard);
        sb.append(", isDeleted=");
        sb.append(this.isDeleted);
        sb.append(", priority=");
        // The last step hands priority and the closing parenthesis to StringUtils.appendAndBuild,
        // whose return value is the finished string.
        return StringUtils.appendAndBuild(sb, this.priority, ')');
    }
}
