/*
 * Supplies the start and end log messages of TextWidget.create, each with the widget's tag and its
 * widget data.
 */
package inapp2;

import functions.MessageSupplier;

import widgetmodel.WidgetData;

public final class TextWidgetLog implements MessageSupplier {
    public final int index;
    public final WidgetData widget;
    public final TextWidget owner;

    public TextWidgetLog(TextWidget textWidget, WidgetData widgetData, int index) {
        this.index = index;
        this.owner = textWidget;
        this.widget = widgetData;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        WidgetData widgetData = this.widget;
        TextWidget textWidget = this.owner;
        // Index 0 is the message before creation; any other index gives the completion message.
        switch (index) {
            case 0:
                return textWidget.tag + " create() : Will create text widget: " + widgetData;
            default:
                return textWidget.tag + " create() : widget: " + widgetData + " creation completed";
        }
    }
}
