package com.moengage.pushbase.activities;

import android.app.Activity;
import android.os.Bundle;
import app.config2.SdkInstance;
import app.notification2.PushBaseHandler2;
import inapp.PushToInAppHandler;
import yj.PluginBridge;

/** Opened by a notification's content or action intent: tracks the click, runs the actions, hands the click to the Flutter side, then closes. */
public class PushTracker extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras != null) {
            SdkInstance sdkInstance = PushBaseHandler2.instanceFor(extras);
            PushToInAppHandler handler = new PushToInAppHandler(sdkInstance);
            handler.handleNotificationClick(this);
            handler.handleNotificationAction(this, extras);
            PluginBridge.onPushClick(sdkInstance.instanceMeta.instanceId, extras);
        }
        finish();
    }
}
