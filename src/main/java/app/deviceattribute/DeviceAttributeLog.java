/*
 * Builds one of three log messages about device-attribute tracking. The variant number is fixed at
 * construction and picks the message. Each message starts with the handler's tag, and the text is
 * put together each time invoke runs, not at construction.
 */
package app.deviceattribute;

import functions.MessageSupplier;
import inapp.PushToInAppHandler;

public final class DeviceAttributeLog implements MessageSupplier {
    public final int variant;
    /**
     * Only the tag field of this handler is read, and only when invoke runs.
     */
    public final PushToInAppHandler sdkInstance;

    public DeviceAttributeLog(PushToInAppHandler sdkInstance, int variant) {
        this.variant = variant;
        this.sdkInstance = sdkInstance;
    }

    /**
     * Variant 0 reports an attribute that was already sent, and variant 1 reports one about to be
     * sent. Every other value, negatives included, falls to the default, which yields only the tag
     * followed by " trackDeviceAttribute() : ".
     */
    @Override
    public final Object invoke() {
        StringBuilder privateField;
        int i = this.variant;
        PushToInAppHandler pushToInAppHandler = this.sdkInstance;
        switch (i) {
            case 0:
                privateField = new StringBuilder();
                privateField.append(pushToInAppHandler.tag);
                privateField.append(" trackDeviceAttribute() : Device attribute already sent once will not be sent again.");
                return privateField.toString();
            case 1:
                privateField = new StringBuilder();
                privateField.append(pushToInAppHandler.tag);
                privateField.append(" trackDeviceAttribute() : Device attribute will be sent to server");
                return privateField.toString();
            default:
                privateField = new StringBuilder();
                privateField.append(pushToInAppHandler.tag);
                privateField.append(" trackDeviceAttribute() : ");
                return privateField.toString();
        }
    }
}
