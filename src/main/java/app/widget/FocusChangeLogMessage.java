/*
 * Supplies focus-listener log text on demand, prefixed with the widget logger's tag; type 0 says a
 * focus change listener is being added, and any other value gives the bare onFocusChange() prefix
 * that WidgetFocusChangeListener logs when handling fails.
 */
package app.widget;

import builder.WidgetLogger;
import functions.MessageSupplier;
import text.StringUtils;

public final class FocusChangeLogMessage implements MessageSupplier {

    public final int type;

    public final WidgetLogger widgetLogger;

    public FocusChangeLogMessage(final WidgetLogger widgetLogger, final int i) {
        this.type = i;
        this.widgetLogger = widgetLogger;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return StringUtils.buildString(new StringBuilder(), (String) widgetLogger.tag, " addActionToWidget() : adding focus change listener");
            default:
                return StringUtils.buildString(new StringBuilder(), (String) widgetLogger.tag, " onFocusChange() :");
        }
    }
}
