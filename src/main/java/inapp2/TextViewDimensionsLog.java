/*
 * Supplies log text for TextWidget.createTextView, pairing the widget's tag with one set of
 * dimensions and a label picked by the construction index.
 */
package inapp2;

import text.StringUtils;

import functions.MessageSupplier;

import app.config2.ViewDimension;

public final class TextViewDimensionsLog implements MessageSupplier {
    public final int index;
    public final ViewDimension dimensions;
    public final TextWidget owner;

    public TextViewDimensionsLog(TextWidget textWidget, ViewDimension viewDimension, int index) {
        this.index = index;
        this.owner = textWidget;
        this.dimensions = viewDimension;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        ViewDimension dimensions = this.dimensions;
        TextWidget owner = this.owner;
        // 0 labels the style-based campaign size, 1 the parent size to subtract, and 2 or any
        // other index the final size after subtraction.
        switch (index) {
            case 0:
                return StringUtils.appendTextAndValue(new StringBuilder(), owner.tag, " createTextView() : Campaign Dimension: ", dimensions);
            case 1:
                return StringUtils.appendTextAndValue(new StringBuilder(), owner.tag, " createTextView() : toExclude: ", dimensions);
            default:
                return StringUtils.appendTextAndValue(new StringBuilder(), owner.tag, " createTextView() : Final Dimensions: ", dimensions);
        }
    }
}
