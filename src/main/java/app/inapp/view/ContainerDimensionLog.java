/*
 * Produces dimension log lines for the native view engine, pairing its log tag with a
 * ViewDimension captured at construction. The variant picks the step being reported. Variants 0
 * and 1 are the campaign and computed sizes when the container dimensions are set, and 2 and 3 are
 * the same pair for the primary container. Any other value reports pop-up dimensions.
 */
package app.inapp.view;

import app.config2.ViewDimension;

import functions.MessageSupplier;
public final class ContainerDimensionLog implements MessageSupplier {
    public final int variant;
    public final NativeViewEngine container;
    public final ViewDimension dimension;

    public ContainerDimensionLog(NativeViewEngine containerEngine, ViewDimension viewDimension, int variant) {
        this.variant = variant;
        this.container = containerEngine;
        this.dimension = viewDimension;
    }

    /**
     * The dimension goes through StringBuilder.append(Object), so its toString supplies the text
     * and a null dimension prints as "null" instead of throwing. For example, variant 3 yields the
     * tag, then " createPrimaryContainer() : Computed Dimension: ", then the dimension's text.
     */
    @Override
    public final Object invoke() {
        StringBuilder privateField;
        int i = this.variant;
        ViewDimension viewDimension = this.dimension;
        NativeViewEngine containerEngine = this.container;
        switch (i) {
            case 0:
                privateField = new StringBuilder();
                privateField.append(containerEngine.logTag);
                privateField.append(" setContainerViewDimensions() : Campaign Dimension ");
                privateField.append(viewDimension);
                return privateField.toString();
            case 1:
                privateField = new StringBuilder();
                privateField.append(containerEngine.logTag);
                privateField.append(" setContainerViewDimensions() : Computed dimension: ");
                privateField.append(viewDimension);
                return privateField.toString();
            case 2:
                privateField = new StringBuilder();
                privateField.append(containerEngine.logTag);
                privateField.append(" createPrimaryContainer() : Campaign Dimension: ");
                privateField.append(viewDimension);
                return privateField.toString();
            case 3:
                privateField = new StringBuilder();
                privateField.append(containerEngine.logTag);
                privateField.append(" createPrimaryContainer() : Computed Dimension: ");
                privateField.append(viewDimension);
                return privateField.toString();
            default:
                privateField = new StringBuilder();
                privateField.append(containerEngine.logTag);
                privateField.append(" createPopUp() : Pop up view Dimensions: ");
                privateField.append(viewDimension);
                return privateField.toString();
        }
    }
}
