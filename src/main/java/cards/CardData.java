package cards;

import java.util.List;
import java.util.Map;

import app.util.Utils;

import base.BaseHolder;

import app.tasks3.MoEventRecorder;

public final class CardData extends BaseHolder {
    public final List cards;
    public final Map staticImagesAccessibilityData;

    /**
     * cards and the accessibility map must be non-null. accountMeta is handed to BaseHolder and
     * read back as payload.
     */
    public CardData(MoEventRecorder accountMeta, List cards, Map staticImagesAccessibilityData) {
        super(accountMeta);
        Utils.checkParameterNotNull(cards, "cards");
        Utils.checkParameterNotNull(staticImagesAccessibilityData, "staticImagesAccessibilityData");
        this.cards = cards;
        this.staticImagesAccessibilityData = staticImagesAccessibilityData;
    }

    public final String toString() {
        // payload is cast back to MoEventRecorder, matching what the constructor passed up.
        return "CardData(accountMeta=" + ((MoEventRecorder) this.payload) + ", cards=" + this.cards + ", staticImagesAccessibilityData=" + this.staticImagesAccessibilityData + ')';
    }
}
