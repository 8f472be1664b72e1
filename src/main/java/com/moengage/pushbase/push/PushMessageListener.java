package com.moengage.pushbase.push;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import app.config2.SdkInstance;
import app.events.CoreSdkStatus;
import app.logger.LogDispatcher;
import push.PushLogMessage;
import push.callbacks.LogMessageSupplier;

/** Callbacks around a push's life; the defaults only log, and the app may replace the listener. */
public class PushMessageListener {
    public final String a = "PushBase_9.1.1_PushMessageListener";
    public final SdkInstance b;

    public PushMessageListener() {
        this(CoreSdkStatus.defaultInstance);
    }

    public PushMessageListener(SdkInstance sdkInstance) {
        this.b = sdkInstance;
    }

    public String getTag() {
        return a;
    }

    private void log(int index) {
        LogDispatcher.dispatch(b.logger, 0, null, null, new PushLogMessage(this, index), 7);
    }

    public void onPushReceived(Bundle payload) {
        log(5);
    }

    public void onCreateNotification(Context context) {
        log(3);
    }

    public void onPushPayload(Object campaign) {
        log(2);
    }

    public void onPushPayloadBuilt(Bundle payload) {
        log(6);
    }

    /** True when the app handled the click's redirection itself. */
    public boolean handleRedirection(Activity activity, Bundle payload) {
        log(1);
        return false;
    }

    /** A custom action's value; the app's listener acts on it. */
    public void handleCustomAction(Context context, String payload) {
        LogDispatcher.dispatch(b.logger, 0, null, null, new LogMessageSupplier(26, this, payload), 7);
    }

    public void onNotificationCleared(Context context, Bundle payload) {
        log(0);
    }
}
