/*
 * A card event that carries sync completion data alongside the inherited event type and recorder,
 * and gives a readable string form.
 */
package cards2;

import cards.SyncCompleteData;

import app.tasks3.MoEventRecorder;

import kotlin.jvm.internal.Intrinsics;

public final class CardsSyncEvent extends CardEvent {
    public final SyncCompleteData syncCompleteData;

    public CardsSyncEvent(SyncCompleteData syncCompleteData, CardEventType cardEventType, MoEventRecorder moEventRecorder) {
        // syncCompleteData is stored unchecked and may be null; the superclass checks cardEventType.
        super(cardEventType, moEventRecorder);
        this.syncCompleteData = syncCompleteData;
    }

    @Override
    public final String toString() {
        // The recorder is left out of this string, and a null sync data prints as "null" through
        // string concatenation.
        return "CardsSyncEvent(syncCompleteData=" + this.syncCompleteData + ", event = " + this.event + ')';
    }
}
