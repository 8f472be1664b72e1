/*
 * Reacts to focus changes on a widget's view: it logs the change, installs a focus key listener
 * when focus is gained, and updates the widget's text size on both gain and loss. The widget
 * context held by the logger supplies the SDK instance, context and focus config.
 */
package app.widget;

import android.view.View;

import builder.WidgetLogger;
import inapp.InAppWidget;
import inapp.WidgetContext;
import app.logger.LogDispatcher;
import app.util.Utils;
import kotlin.jvm.internal.Intrinsics;

public final class WidgetFocusChangeListener implements View.OnFocusChangeListener {

    public final WidgetLogger logger;

    public final View view;

    public final InAppWidget widget;

    public WidgetFocusChangeListener(final WidgetLogger logger, final View view, final InAppWidget widget) {
        this.logger = logger;
        this.view = view;
        this.widget = widget;
    }

    @Override
    public final void onFocusChange(final View view, final boolean b) {
        Intrinsics.checkNotNullParameter(view, "view1");
        // Any Throwable from logging or the utility calls is caught and logged with the exception,
        // so it never leaves the view callback.
        try {
            LogDispatcher.dispatch(((WidgetContext) logger.widgetContext).sdkInstance.logger, 0, null, null, new com.moe.pushlibrary.activities.b_2(logger, b, 8), 7);
            if (b) {
                final Object widgetContext = logger.widgetContext;
                // Passes both the view whose focus changed and the view stored at construction.
                Utils.setFocusKeyListener(((WidgetContext) widgetContext).context, view, this.view, ((WidgetContext) widgetContext).sdkInstance, ((WidgetContext) widgetContext).focusConfig);
            }
            Utils.setTextSizeForWidget(((WidgetContext) logger.widgetContext).sdkInstance, view, widget, b);
        }
        catch (final Throwable e) {
            LogDispatcher.dispatch(((WidgetContext) logger.widgetContext).sdkInstance.logger, 1, e, null, new FocusChangeLogMessage(logger, 1), 4);
        }
    }
}
