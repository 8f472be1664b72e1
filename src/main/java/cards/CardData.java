/*
 * Carries a raw List of cards and a raw Map of accessibility data for static images, together with
 * the account metadata handed to BaseHolder.
 */
package cards;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import base.BaseHolder;

import app.tasks3.MoEventRecorder;

public final class CardData extends BaseHolder {
    public final List cards;
    public final Map staticImagesAccessibilityData;

    public CardData(MoEventRecorder accountMeta, List cards, Map staticImagesAccessibilityData) {
        super(accountMeta);
        // These null checks run after super(accountMeta), so the superclass constructor has
        // already run when a null list or map is rejected.
        Intrinsics.checkNotNullParameter(cards, "cards");
        Intrinsics.checkNotNullParameter(staticImagesAccessibilityData, "staticImagesAccessibilityData");
        this.cards = cards;
        this.staticImagesAccessibilityData = staticImagesAccessibilityData;
    }

    public final String toString() {
        return "CardData(accountMeta=" + ((MoEventRecorder) this.payload) + ", cards=" + this.cards + ", staticImagesAccessibilityData=" + this.staticImagesAccessibilityData + ')';
    }
}
