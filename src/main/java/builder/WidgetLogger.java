package builder;

/**
 * What a widget builder hands to its listeners and log lines: its log tag and the widget context
 * it builds in.
 */
public final class WidgetLogger {

    public final String tag;

    public final Object widgetContext;

    public WidgetLogger(String tag, Object widgetContext) {
        this.tag = tag;
        this.widgetContext = widgetContext;
    }
}
