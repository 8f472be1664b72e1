/*
 * Logs every focus change on the HTML in-app root layout by passing the engine, the view and the
 * new focus state to an ArgsLogSupplier with variant 6. The listener itself does not change focus.
 */
package app.inapp.view;

import android.view.View;

import app.logger.LogDispatcher;

import app.session.ArgsLogSupplier;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final HtmlInAppViewEngine engine;

    public FocusChangeListener(HtmlInAppViewEngine htmlInAppViewEngine) {
        this.engine = htmlInAppViewEngine;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        HtmlInAppViewEngine htmlInAppViewEngine = this.engine;
        LogDispatcher.dispatch$default(htmlInAppViewEngine.sdkInstance.logger, 0, null, null, new ArgsLogSupplier(htmlInAppViewEngine, v, hasFocus, 6), 7);
    }
}
