/*
 * Supplies fixed log messages for ImageWidget steps that carry no value: gif handling in create,
 * bitmap and gif loading, and getImageDimensions. Each is the widget's tag followed by text picked
 * by the construction index.
 */
package inapp2;

import functions.MessageSupplier;

import text.StringUtils;

public final class ImageLoadLog implements MessageSupplier {
    public final int index;
    public final ImageWidget owner;

    public ImageLoadLog(ImageWidget imageWidget, int index) {
        this.index = index;
        this.owner = imageWidget;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        ImageWidget imageWidget = this.owner;
        // 0 and 1 belong to create, 2 and 3 to bitmap loading start and end, 4 to
        // getImageDimensions and 5 to gif loading start. 6 and any other index give gif loading
        // completed.
        switch (index) {
            case 0:
                return StringUtils.appendText(new StringBuilder(), imageWidget.tag, " create() : Image is of gif type, Glide dependency is missing");
            case 1:
                return StringUtils.appendText(new StringBuilder(), imageWidget.tag, " create() : resizeable gif, creating container");
            case 2:
                return StringUtils.appendText(new StringBuilder(), imageWidget.tag, " loadBitmap() : will load bitmap in ImageView.");
            case 3:
                return StringUtils.appendText(new StringBuilder(), imageWidget.tag, " loadBitmap() : completed");
            case 4:
                return StringUtils.appendText(new StringBuilder(), imageWidget.tag, " getImageDimensions() : ");
            case 5:
                return StringUtils.appendText(new StringBuilder(), imageWidget.tag, " loadGif() : will load gif in ImageView.");
            default:
                return StringUtils.appendText(new StringBuilder(), imageWidget.tag, " loadGif() : completed");
        }
    }
}
