/*
 * Requests POST_NOTIFICATIONS on API 33 and above and passes the answer to CallbackDispatcher.
 * Below 33 that permission is not requested at runtime, so granted is reported straight away. Log
 * texts come from the tag in field a.
 */
package com.moengage.pushbase.internal.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import app.bridge.CallbackDispatcher;
import app.logger.LogContext;
import pushbase.permission.PermissionActivityLogger;

/** Asks for the notification permission and hands the answer to the permission callback, which closes it. */
public final class PermissionActivity extends Activity {
    /**
     * This request code is checked in onRequestPermissionsResult to recognise this activity's
     * request.
     */
    public static int c = 1;
    public final String a = "PushBase_9.1.1_PermissionActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogContext.log(0, null, null, new PermissionActivityLogger(this, 4), 7);
        try {
            LogContext.log(0, null, null, new PermissionActivityLogger(this, 5), 7);
            if (Build.VERSION.SDK_INT >= 33) {
                requestPermissions(new String[] {"android.permission.POST_NOTIFICATIONS"}, c);
            } else {
                new CallbackDispatcher(this, 0).handlePermissionResult(true);
            }
        } catch (Throwable t) {
            LogContext.log(1, t, null, new PermissionActivityLogger(this, 6), 4);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == c) {
            // An empty result array, as when the request is interrupted, counts as denied.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            new CallbackDispatcher(this, 0).handlePermissionResult(granted);
        }
    }
}
