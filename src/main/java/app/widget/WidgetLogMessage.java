/*
 * Supplies widget log text on demand: type 0 describes adding an action to the given InAppWidget
 * and any other value describes creating it, both prefixed with the logger's tag and ending with
 * the widget's string form.
 */
package app.widget;

import builder.WidgetLogger;
import functions.MessageSupplier;
import inapp.InAppWidget;

public final class WidgetLogMessage implements MessageSupplier {

    public final int type;

    public final WidgetLogger widgetLogger;

    public final InAppWidget inAppWidget;

    public WidgetLogMessage(final WidgetLogger widgetLogger, final InAppWidget inAppWidget, final int i) {
        this.type = i;
        this.widgetLogger = widgetLogger;
        this.inAppWidget = inAppWidget;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return (String) widgetLogger.tag + " addActionToWidget() : adding action to inAppWidget:" + inAppWidget;
            default:
                return (String) widgetLogger.tag + " createWidget() : Creating widget:" + inAppWidget;
        }
    }
}
