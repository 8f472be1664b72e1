/*
 * Supplies ImageWidget.create log text for one Spacing value, with the widget's tag first and a
 * label picked by the construction index.
 */
package inapp2;

import functions.MessageSupplier;

import widgetmodel.Spacing;

public final class ImagePaddingLog implements MessageSupplier {
    public final int index;
    public final Spacing padding;
    public final ImageWidget owner;

    public ImagePaddingLog(ImageWidget imageWidget, Spacing spacing, int index) {
        this.index = index;
        this.owner = imageWidget;
        this.padding = spacing;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        Spacing spacing = this.padding;
        ImageWidget imageWidget = this.owner;
        // Index 0 labels the value as the image margin; any other index labels it as padding.
        switch (index) {
            case 0:
                return imageWidget.tag + " create() : Image marginSpacing: " + spacing;
            default:
                return imageWidget.tag + " create() : Image Padding: " + spacing;
        }
    }
}
