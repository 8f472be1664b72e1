package cards2;

import cards.SyncCompleteData;

import app.tasks3.MoEventRecorder;

import kotlin.jvm.internal.Intrinsics;

public final class CardsSyncEvent extends CardEvent {
    public final SyncCompleteData syncCompleteData;

    public CardsSyncEvent(SyncCompleteData syncCompleteData, CardEventType cardEventType, MoEventRecorder moEventRecorder) {
        // This runs before the superclass constructor, which repeats the same check.
        // syncCompleteData is stored unchecked and may be null.
        Intrinsics.checkNotNullParameter(cardEventType, "cardEventType");
        super(cardEventType, moEventRecorder);
        this.syncCompleteData = syncCompleteData;
    }

    @Override
    public final String toString() {
        return "CardsSyncEvent(syncCompleteData=" + this.syncCompleteData + ", event = " + this.event + ')';
    }
}
