/*
 * Follows a push permission request from the Flutter channel to PermissionActivity and the answer
 * back. EventRecorder's channel is swapped for one whose messenger records each outgoing message
 * as UTF-8 text in toDart, and finally restores it. The test builds the activity from the started
 * intent, grants POST_NOTIFICATIONS and delivers the result. It then checks that the activity
 * finishes, that the default notification channel exists and that one onPermissionResult message
 * with isGranted true was recorded.
 */
package app.push.log;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.moengage.pushbase.internal.activity.PermissionActivity;
import com.vperfumes.MainApplication;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sh.c_2;

import yj.EventRecorder;

@RunWith(RobolectricTestRunner.class)
public class PushPermissionRequestTest {

    @Test
    public void permissionRequestFromTheFlutterSideAsksAndReportsTheAnswerBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A copy-on-write list lets the messenger add messages while the test thread polls its
        // size.
        List<String> toDart = new CopyOnWriteArrayList<>();
        // The engine's own channel, kept so finally can put it back for other tests.
        MethodChannel engineSide = EventRecorder.getChannel();
        EventRecorder.setChannel(new MethodChannel(new BinaryMessenger() {
            public void send(String name, ByteBuffer message, BinaryReply callback) {
                toDart.add(StandardCharsets.UTF_8.decode(message).toString());
            }

            // Handler registration is ignored, since only outgoing messages are checked.
            public void setMessageHandler(String name, BinaryMessageHandler handler) {
            }
        }, c_2.CHANNEL));
        try {
            new MethodChannel(((MainApplication) app).provideFlutterEngine().getDartSide(), c_2.CHANNEL).invokeMethod("requestPushPermission", null, null);
            // The request is expected to start an activity; getNextStartedActivity returns that
            // intent, or null if none was started.
            Intent request = shadowOf(app).getNextStartedActivity();
            assertNotNull(request);
            assertEquals(PermissionActivity.class.getName(), request.getComponent().getClassName());

            PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, request).create().get();
            String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            assertArrayEquals(new String[] {"android.permission.POST_NOTIFICATIONS"}, asked);
            shadowOf(app).grantPermissions(asked);
            // The result is delivered by hand with request code PermissionActivity.c, after the
            // app-level grant above so both report the permission as granted.
            activity.onRequestPermissionsResult(PermissionActivity.c, asked, new int[] {PackageManager.PERMISSION_GRANTED});

            assertTrue(activity.isFinishing());
            assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("moe_default_channel"));
            long deadline = System.currentTimeMillis() + 3000;
            while (toDart.isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            assertEquals(1, toDart.size());
            // The escaped quotes show that the result arrives as JSON text inside the encoded
            // call, so isGranted is matched with its escaping.
            assertTrue(toDart.get(0), toDart.get(0).contains("onPermissionResult") && toDart.get(0).contains("\\\"isGranted\\\":true"));
        } finally {
            EventRecorder.setChannel(engineSide);
        }
    }
}
