/*
 * Supplies trackDeviceAttribute() log text with the handler's tag in front, picked by kind when
 * invoke runs.
 */
package device;

import functions.MessageSupplier;
import inapp.DeviceAttributeHandler;

/**
 * trackDeviceAttribute() log text: 0 already sent, 1 will be sent, anything else the bare prefix.
 */
public final class DeviceAttributeMessage implements MessageSupplier {
    /**
     * The handler is read only for its tag.
     */
    public final DeviceAttributeHandler handler;
    public final int kind;

    public DeviceAttributeMessage(DeviceAttributeHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return handler.tag + " trackDeviceAttribute() : Device attribute already sent once will not be sent again.";
            case 1:
                return handler.tag + " trackDeviceAttribute() : Device attribute will be sent to server";
            default:
                return handler.tag + " trackDeviceAttribute() : ";
        }
    }
}
