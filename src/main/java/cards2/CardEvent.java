/*
 * Base for card events, pairing a required event type with a recorder that is stored as given and
 * may be null.
 */
package cards2;

import app.tasks3.MoEventRecorder;

import kotlin.jvm.internal.Intrinsics;

public abstract class CardEvent {
    public final CardEventType event;
    public final MoEventRecorder data;

    public CardEvent(CardEventType cardEventType, MoEventRecorder moEventRecorder) {
        Intrinsics.checkNotNullParameter(cardEventType, "cardEventType");
        this.event = cardEventType;
        this.data = moEventRecorder;
    }
}
