package identity;

import android.content.Context;
import attributes.UserAttribute;
import kotlin.Unit;
import app.config2.Event;
import functions.MessageSupplier;

/**
 * Captures every argument of tracker.track at construction and replays that call on each invoke.
 * It returns Unit.INSTANCE so the deferred call fits the MessageSupplier shape.
 */
public final class UserIdentifierTask implements MessageSupplier {
    public final UserTracker tracker;
    public final Context context;
    public final Event event;
    public final UserAttribute attribute;
    public final UserAttribute otherAttribute;
    public final boolean flag;
    public final String value;

    public UserIdentifierTask(UserTracker userTracker, Context context, Event event, UserAttribute userAttribute, UserAttribute otherAttribute, boolean flag, String value) {
        this.tracker = userTracker;
        this.context = context;
        this.event = event;
        this.attribute = userAttribute;
        this.otherAttribute = otherAttribute;
        this.flag = flag;
        this.value = value;
    }

    @Override // functions.MessageSupplier
    public final Object invoke() {
        this.tracker.track(this.context, this.event, this.attribute, this.otherAttribute, this.flag, this.value);
        return Unit.INSTANCE;
    }
}
