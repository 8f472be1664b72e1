/*
 * Supplies dimension log messages for ImageWidget's bitmap, gif and image-size steps. The index
 * chosen at construction picks the label, and each message has the widget's tag, that label and
 * the stored dimensions.
 */
package inapp2;

import text.StringUtils;

import functions.MessageSupplier;

import app.config2.ViewDimension;

public final class ImageDimensionsLog implements MessageSupplier {
    public final int index;
    public final ViewDimension dimensions;
    public final ImageWidget owner;

    public ImageDimensionsLog(ImageWidget imageWidget, ViewDimension viewDimension, int index) {
        this.index = index;
        this.owner = imageWidget;
        this.dimensions = viewDimension;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        ViewDimension dimensions = this.dimensions;
        ImageWidget imageWidget = this.owner;
        // 0 and 1 are the bitmap-loading image and final sizes, and 2 and 3 the full-screen and
        // campaign sizes from getImageDimensions. 4 and any other index give the gif
        // final-dimensions message.
        switch (index) {
            case 0:
                return StringUtils.appendTextAndValue(new StringBuilder(), imageWidget.tag, " loadBitmap() : Image dimensions: ", dimensions);
            case 1:
                return StringUtils.appendTextAndValue(new StringBuilder(), imageWidget.tag, " loadBitmap() : Final dimensions: ", dimensions);
            case 2:
                return StringUtils.appendTextAndValue(new StringBuilder(), imageWidget.tag, " getImageDimensions(): fullscreen Dimensions: ", dimensions);
            case 3:
                return StringUtils.appendTextAndValue(new StringBuilder(), imageWidget.tag, " getImageDimensions(): campaign Dimensions:", dimensions);
            default:
                return StringUtils.appendTextAndValue(new StringBuilder(), imageWidget.tag, " loadGif() : Final Dimensions: ", dimensions);
        }
    }
}
