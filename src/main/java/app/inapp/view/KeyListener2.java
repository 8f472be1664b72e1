/*
 * Handles key events on the HTML in-app root layout. Each event is logged first. A back-key press
 * dismisses the in-app through an InAppDismisser, which runs a DISMISS action against the engine's
 * current view and payload.
 */
package app.inapp.view;

import android.view.KeyEvent;
import android.view.View;

import actions.ActionConfig;

import app.config2.SdkInstance;

import app.event.LogMessage;

import app.logger.LogDispatcher;

import actions.ActionType;

import inapp.ActivityTrackingHub;
import inapp.InAppDismisser;

public final class KeyListener2 implements View.OnKeyListener {
    public final HtmlInAppViewEngine engine;

    public KeyListener2(HtmlInAppViewEngine htmlInAppViewEngine) {
        this.engine = htmlInAppViewEngine;
    }

    /**
     * Returns true only for a back-key down event, and consumes it even when there is no in-app
     * view to dismiss. Back-key release and all other keys return false, so normal key handling
     * continues. Any exception is logged with BackPressLog variant 2 and also ends in false.
     */
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        HtmlInAppViewEngine htmlInAppViewEngine = this.engine;
        try {
            SdkInstance sdkInstance = htmlInAppViewEngine.sdkInstance;
            LogDispatcher.dispatch$default(sdkInstance.logger, 0, null, null, new LogMessage(htmlInAppViewEngine, keyCode, event, 4), 7);
            // Back key pressed down dismisses the in-app
            if (event.getAction() == 0 && keyCode == 4) {
                LogDispatcher.dispatch$default(sdkInstance.logger, 0, null, null, new BackPressLog(htmlInAppViewEngine, 1), 7);
                // inAppView is read from the engine when the key arrives, not stored by this
                // listener, so it is whatever view the engine holds at that moment.
                View dismissView = htmlInAppViewEngine.inAppView;
                if (dismissView == null) {
                    return true;
                }
                ActivityTrackingHub activityTrackingHub = ActivityTrackingHub.INSTANCE;
                // The dismisser is built per press from the tracked activity, so requireActivity
                // must succeed here or the catch below handles the failure.
                InAppDismisser dismisser = new InAppDismisser(ActivityTrackingHub.requireActivity(), sdkInstance);
                ActionType actionType = ActionType.DISMISS;
                ActionConfig actionConfig = new ActionConfig(actionType);
                dismisser.handleAction(dismissView, htmlInAppViewEngine.payload, actionConfig);
                return true;
            }
        } catch (Throwable throwable) {
            SdkInstance sdkInstance = htmlInAppViewEngine.sdkInstance;
            LogDispatcher.dispatch$default(sdkInstance.logger, 1, throwable, null, new BackPressLog(htmlInAppViewEngine, 2), 4);
        }
        return false;
    }
}
