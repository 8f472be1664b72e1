/*
 * Reports container-creation decisions for the native view engine together with the display type
 * involved. Variant 0 prints the whole DisplayType and any other variant prints only its id.
 */
package app.inapp.view;

import functions.MessageSupplier;
import models.DisplayType;

public final class CreateContainerLog implements MessageSupplier {
    public final int variant;
    public final NativeViewEngine container;
    public final DisplayType displayType;

    public CreateContainerLog(NativeViewEngine containerEngine, DisplayType displayType, int variant) {
        this.variant = variant;
        this.container = containerEngine;
        this.displayType = displayType;
    }

    /**
     * Variant 0 appends the display type through append(Object), so a null prints as "null". The
     * default branch reads displayType.id and therefore throws a NullPointerException when the
     * display type is null.
     */
    @Override
    public final Object invoke() {
        StringBuilder privateField;
        int i = this.variant;
        DisplayType displayType = this.displayType;
        NativeViewEngine containerEngine = this.container;
        switch (i) {
            case 0:
                privateField = new StringBuilder();
                privateField.append(containerEngine.logTag);
                privateField.append(" createContainer() : Display type of container is false. Will not create container. ");
                privateField.append(displayType);
                return privateField.toString();
            default:
                privateField = new StringBuilder();
                privateField.append(containerEngine.logTag);
                privateField.append(" createContainer() : ");
                privateField.append(displayType.id);
                return privateField.toString();
        }
    }
}
