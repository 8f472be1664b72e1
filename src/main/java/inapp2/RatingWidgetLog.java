/*
 * Supplies the start and end log messages of RatingWidget.create; the start message also includes
 * the widget's type field.
 */
package inapp2;

import functions.MessageSupplier;

import widgetmodel.WidgetData;

public final class RatingWidgetLog implements MessageSupplier {
    public final int index;
    public final WidgetData widget;
    public final RatingWidget owner;

    public RatingWidgetLog(RatingWidget ratingWidget, WidgetData widgetData, int index) {
        this.index = index;
        this.owner = ratingWidget;
        this.widget = widgetData;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        WidgetData widgetData = this.widget;
        RatingWidget ratingWidget = this.owner;
        // Index 0 gives the pre-creation message with widget data and view type; any other index
        // gives the completion message.
        switch (index) {
            case 0:
                return ratingWidget.tag + " create() : Will create rating widget: " + widgetData + ", viewType: " + ratingWidget.type;
            default:
                return ratingWidget.tag + " create() : widget: " + widgetData + " creation completed";
        }
    }
}
