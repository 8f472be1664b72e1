/*
 * Supplies the fixed log messages written while the native view engine builds an in-app. They
 * cover container creation, background sizing, overall in-app creation, the primary container,
 * styling, close-button alignment, the pop-up and primary-container dimensions. Each instance
 * keeps one engine and one variant, and invoke reads the engine's fields each time it runs rather
 * than copying them at construction.
 */
package app.inapp.view;

import functions.MessageSupplier;
public final class ContainerLog implements MessageSupplier {
    /**
     * Selects the message in invoke; values 0 to 13 have their own branch.
     */
    public final int variant;
    public final NativeViewEngine container;

    public ContainerLog(NativeViewEngine containerEngine, int variant) {
        this.variant = variant;
        this.container = containerEngine;
    }

    /**
     * The default branch covers 14 and every other unmatched value, producing the
     * "setPrimaryContainerDimensions() : completed" message. Variant 2 appends the payload's
     * campaign id, so for id "c1" the text ends with "campaign-id: c1".
     */
    @Override
    public final Object invoke() {
        StringBuilder stringBuilder;
        int i = this.variant;
        String str;
        NativeViewEngine containerEngine = this.container;
        switch (i) {
            case 0:
                str = containerEngine.logTag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" createContainer() : ");
                return stringBuilder.toString();
            case 1:
                str = containerEngine.logTag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" getBackgroundViewSize() : error styling resizeable nudge.");
                return stringBuilder.toString();
            case 2:
                str = containerEngine.logTag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" createInApp() : Will try to create in-app view for campaign-id: ");
                stringBuilder.append(containerEngine.campaignPayload.campaignId);
                return stringBuilder.toString();
            case 3:
                // Unlike the other branches, this one builds its text by string concatenation and
                // starts directly with the method name. A null viewCreationMeta prints as "null".
                return " createInApp() : Device Dimensions: " + containerEngine.viewCreationMeta;
            case 4:
                str = containerEngine.logTag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" createInApp() : InApp creation complete, returning created view.");
                return stringBuilder.toString();
            case 5:
                str = containerEngine.logTag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" createInApp() : ");
                return stringBuilder.toString();
            case 6:
                str = containerEngine.logTag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" createPrimaryContainer() : will create primary container");
                return stringBuilder.toString();
            case 7:
                str = containerEngine.logTag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" createPrimaryContainer() : creation completed.");
                return stringBuilder.toString();
            case 8:
                str = containerEngine.logTag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" styleContainer() : will style container");
                return stringBuilder.toString();
            case 9:
                str = containerEngine.logTag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" styleContainer() : background has content.");
                return stringBuilder.toString();
            case 10:
                str = containerEngine.logTag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" alignCloseButton() : ");
                return stringBuilder.toString();
            case 11:
                str = containerEngine.logTag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" alignCloseButton() : alignment completed.");
                return stringBuilder.toString();
            case 12:
                str = containerEngine.logTag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" createPopUp() : completed");
                return stringBuilder.toString();
            case 13:
                str = containerEngine.logTag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" setPrimaryContainerDimensions() : will set dimensions");
                return stringBuilder.toString();
            default:
                str = containerEngine.logTag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" setPrimaryContainerDimensions() : completed");
                return stringBuilder.toString();
        }
    }
}
