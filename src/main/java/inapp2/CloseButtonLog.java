/*
 * Supplies the start and end log messages of CloseButtonWidget.create, each starting with the
 * widget's tag and including the widget data.
 */
package inapp2;

import functions.MessageSupplier;

import widgetmodel.WidgetData;

public final class CloseButtonLog implements MessageSupplier {
    public final int index;
    public final WidgetData widget;
    public final CloseButtonWidget owner;

    public CloseButtonLog(CloseButtonWidget closeButtonWidget, WidgetData widgetData, int index) {
        this.index = index;
        this.owner = closeButtonWidget;
        this.widget = widgetData;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        WidgetData widgetData = this.widget;
        CloseButtonWidget closeButtonWidget = this.owner;
        // Index 0 is the message logged before the button is built; any other index gives the
        // completion message.
        switch (index) {
            case 0:
                return closeButtonWidget.tag + " create() : Will create close button." + widgetData;
            default:
                return closeButtonWidget.tag + " create() : widget: " + widgetData + " creation completed";
        }
    }
}
