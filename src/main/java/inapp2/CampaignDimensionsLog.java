/*
 * Builds log text for TextWidget.create: the widget's tag, a stage label and one set of
 * dimensions, with the label picked by an index fixed at construction.
 */
package inapp2;

import text.StringUtils;

import functions.MessageSupplier;

import app.config2.ViewDimension;

public final class CampaignDimensionsLog implements MessageSupplier {

    public final int index;
    public final ViewDimension dimensions;
    public final TextWidget owner;

    public CampaignDimensionsLog(TextWidget textWidget, ViewDimension viewDimension, int index) {
        this.index = index;
        this.owner = textWidget;
        this.dimensions = viewDimension;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        ViewDimension dimensions = this.dimensions;
        TextWidget owner = this.owner;
        // 0 labels the campaign dimension and 1 the calculated one; 2 and any other index give the
        // final-dimensions label. Each message starts with a space before the tag.
        switch (index) {
            case 0:
                return StringUtils.appendTextAndValue(new StringBuilder(" "), owner.tag, " create() : Campaign Dimension: ", dimensions);
            case 1:
                return StringUtils.appendTextAndValue(new StringBuilder(" "), owner.tag, " create() : Calculated Dimensions: ", dimensions);
            default:
                return StringUtils.appendTextAndValue(new StringBuilder(" "), owner.tag, " create() : Final Dimensions: ", dimensions);
        }
    }
}
