/*
 * Builds one log message lazily when invoke() is called, choosing a template by messageId and
 * inserting actionValue. The type source is cast to depends on messageId, so a mismatched pair
 * throws ClassCastException only at invoke time. Any id outside 0 to 5 takes the default
 * push-permission text.
 */
package app.logs;

import android.view.KeyEvent;

import functions.MessageSupplier;
import app.notification2.PushBaseHandler2;
import app.session.SyncQueue;
import storage.Database;
import crypto.BitmapRequest;
import inapp.InAppLogger;
import inapp2.TextWidget;

final public class BatchActionMessage implements MessageSupplier {
    public final int messageId;
    public final Object source;
    public final int actionValue;

    public BatchActionMessage(Object source, int actionValue, int messageId) {
        this.messageId = messageId;
        this.source = source;
        this.actionValue = actionValue;
    }

    @Override
    public final Object invoke() {
        int messageId = this.messageId;
        int actionValue = this.actionValue;
        Object source = this.source;
        switch (messageId) {
            case 0:
                // Example: with actionValue 40, id 0 yields the tag followed by " getBatchData() :
                // batch size = 40".
                return (String) ((BitmapRequest) source).tag + " getBatchData() : batch size = " + actionValue;
            case 1:
                return ((InAppLogger) source).tag + " requestNotificationPermissionAction() : requestCount:  " + actionValue + " >= 2, redirecting user to Notification Settings page.";
            case 2:
                return "InApp_9.1.1_ViewEngineUtils setOnKeyListener() : action: " + ((KeyEvent) source).getAction() + " keyCode: " + actionValue;
            case 3:
                return " " + ((TextWidget) source).tag + " create() : Minimum height for widget: " + actionValue;
            case 4:
                return ((Database) source).tag + " getTestInAppDataPoints(): Batch Size " + actionValue;
            case 5:
                SyncQueue syncQueue = (SyncQueue) source;
                return (String) syncQueue.detail + " update() : State Updates: " + (String) syncQueue.label + ", Count: " + actionValue;
            default:
                ((PushBaseHandler2) source).getClass();
                return "PushBase_9.1.1_PushHelper updatePushPermissionRequestCount(): " + actionValue;
        }
    }
}
