/*
 * Holds a call to UserAttributeHandler.track together with every argument, captured at
 * construction, so the call runs only when invoke() is called and then yields Unit. As a
 * MessageSupplier it fits the trackAttribute parameter type of
 * UserIdentityHandler.updateIdentifiers.
 */
package identity;

import android.content.Context;
import attributes.UserAttributeHandler;
import bg.AttributeEntity;
import kotlin.Unit;
import app.config2.Event;
import functions.MessageSupplier;

public final class UserIdentifierTask implements MessageSupplier {
    public final UserAttributeHandler tracker;
    public final Context context;
    public final Event event;
    public final AttributeEntity attribute;
    public final AttributeEntity otherAttribute;
    public final boolean flag;
    public final String value;

    public UserIdentifierTask(UserAttributeHandler userTracker, Context context, Event event, AttributeEntity userAttribute, AttributeEntity otherAttribute, boolean flag, String value) {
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
        // The fields are final, so the call uses exactly what the constructor received.
        this.tracker.track(this.context, this.event, this.attribute, this.otherAttribute, this.flag, this.value);
        return Unit.INSTANCE;
    }
}
