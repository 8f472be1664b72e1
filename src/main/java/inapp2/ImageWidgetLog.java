/*
 * Supplies the start and end log messages of ImageWidget.create, each with the widget's tag and
 * its widget data.
 */
package inapp2;

import functions.MessageSupplier;

import widgetmodel.WidgetData;

public final class ImageWidgetLog implements MessageSupplier {

    public final int index;
    public final WidgetData widget;
    public final ImageWidget owner;

    public ImageWidgetLog(ImageWidget imageWidget, WidgetData widgetData, int index) {
        this.index = index;
        this.owner = imageWidget;
        this.widget = widgetData;
    }

    @Override
    public final Object invoke() {

        WidgetData widgetData = this.widget;
        ImageWidget imageWidget = this.owner;
        // Index 0 is the message before creation; every other index gives the completion message.
        switch (this.index) {
            case 0:
                return imageWidget.tag + " create() : Will create image widget: " + widgetData;
            default:
                return imageWidget.tag + " create() : widget: " + widgetData + " creation completed";
        }

    }
}
