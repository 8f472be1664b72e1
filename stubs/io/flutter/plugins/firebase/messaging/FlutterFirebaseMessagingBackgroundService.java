// Stand-in for the host side of the firebase_messaging plugin's background service: its executor
// hands a message to the Dart handler in a background isolate. There is no Dart VM here, so no
// handler runs and the waiting thread is released at once.
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;

import java.util.concurrent.CountDownLatch;

public class FlutterFirebaseMessagingBackgroundService {
    public static BackgroundExecutor flutterBackgroundExecutor = new BackgroundExecutor();

    public static class BackgroundExecutor {
        public void executeDartCallbackInBackgroundIsolate(Intent intent, CountDownLatch latch) {
            if (latch != null) {
                latch.countDown();
            }
        }
    }
}
