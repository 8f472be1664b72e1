/*
 * Per-card metadata: campaign state, display rules, a free-form map, the raw campaign JSON, and
 * flags and timestamps. isPinned and deletionTime are the only mutable fields. The class does not
 * override equals or hashCode, so Card.equals compares two CardMetaData by identity, and
 * equal-looking instances differ.
 */
package cards;

import java.util.Map;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class CardMetaData {
    public final CampaignState campaignState;
    public final JSONObject campaignPayload;
    public long deletionTime;
    public final DisplayControl displayControl;
    /**
     * This mutable flag is separate from the final DisplayControl.isPinned, and the two can hold
     * different values.
     */
    public boolean isPinned;
    public final boolean isNewCard;
    public final Map metaData;
    public final long updatedTime;

    /**
     * Four parameters are null-checked. deletionTime, updatedTime and the two booleans are
     * primitives and cannot be null.
     */
    public CardMetaData(boolean isPinned, CampaignState campaignState, long deletionTime, DisplayControl displayControl, Map metaData, boolean isNewCard, long updatedTime, JSONObject campaignPayload) {
        Intrinsics.checkNotNullParameter(campaignState, "campaignState");
        Intrinsics.checkNotNullParameter(displayControl, "displayControl");
        Intrinsics.checkNotNullParameter(metaData, "metaData");
        Intrinsics.checkNotNullParameter(campaignPayload, "campaignPayload");
        this.isPinned = isPinned;
        this.campaignState = campaignState;
        this.deletionTime = deletionTime;
        this.displayControl = displayControl;
        this.metaData = metaData;
        this.isNewCard = isNewCard;
        this.updatedTime = updatedTime;
        this.campaignPayload = campaignPayload;
    }

    public final String toString() {
        // The printed label is MetaData, not the class name.
        StringBuilder stringBuilder = new StringBuilder("MetaData(isPinned=");
        stringBuilder.append(this.isPinned);
        stringBuilder.append(", campaignState=");
        stringBuilder.append(this.campaignState);
        stringBuilder.append(", deletionTime=");
        stringBuilder.append(this.deletionTime);
        stringBuilder.append(", displayControl=");
        stringBuilder.append(this.displayControl);
        stringBuilder.append(", metaData=");
        stringBuilder.append(this.metaData);
        stringBuilder.append(", isNewCard=");
        stringBuilder.append(this.isNewCard);
        stringBuilder.append(", updatedTime=");
        stringBuilder.append(this.updatedTime);
        stringBuilder.append(", campaignPayload=");
        stringBuilder.append(this.campaignPayload);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
