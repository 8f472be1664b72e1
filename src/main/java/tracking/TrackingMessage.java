/*
 * Builds a device attribute's log text only when the logger invokes the supplier.
 */
package tracking;

import app.config2.Attribute;
import functions.MessageSupplier;
import inapp.DeviceAttributeHandler;

/**
 * Log text for a device attribute about to be tracked.
 */
public final class TrackingMessage implements MessageSupplier {
    public final DeviceAttributeHandler handler;
    public final Attribute attribute;
    public final boolean shouldForce;
    public final int kind;

    public TrackingMessage(DeviceAttributeHandler handler, Attribute attribute, boolean shouldForce, int kind) {
        this.handler = handler;
        this.attribute = attribute;
        this.shouldForce = shouldForce;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The handler's tag and the attribute's toString are read at invoke time. A null attribute
        // prints as "null".
        return handler.tag + " trackDeviceAttribute() : Attribute: " + attribute + ", shouldForce: " + shouldForce;
    }
}
