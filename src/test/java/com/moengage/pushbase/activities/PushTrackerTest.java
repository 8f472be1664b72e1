/*
 * Tests PushTracker, the activity that a notification click launches. Clicks are forwarded to the
 * Flutter side as onPushClick only after the app id is initialised on the plugin channel. In the
 * foreground they are forwarded only when shouldDeliverCallbackOnForegroundClick is set. A click
 * on a web notification records NOTIFICATION_CLICKED_MOE, opens the URL and dismisses the
 * notification. clickTracked scans the stored data points for that record.
 */
package com.moengage.pushbase.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.config.NotificationConfig;
import app.config.PushConfig;
import app.config2.SdkInstance;
import app.events.CoreSdkStatus;
import app.notification2.PushNotificationTest;

import bg.DataPointEntity;

import com.vperfumes.MainApplication;
import com.vperfumes.R;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.SdkUtils;

import yj.CoreInstance;
import yj.PluginBridge;

@RunWith(RobolectricTestRunner.class)
public class PushTrackerTest {

    /**
     * Scans every stored data point for details that name the click event and the campaign id. The
     * cast to crash.StorageHelper reaches getDataPoints.
     */
    private static boolean clickTracked(Application app, SdkInstance sdkInstance, String campaignId) {
        for (Object point : ((crash.StorageHelper) CoreSdkStatus.getRepository(app, sdkInstance).database).getDataPoints()) {
            String details = ((DataPointEntity) point).details;
            if (details.contains("NOTIFICATION_CLICKED_MOE") && details.contains(campaignId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void clickReachesTheFlutterSideOnceItInitialisesAndInTheForegroundOnlyWhenAsked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String appId = app.getString(R.string.sdk_app_id);
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // The content intent of the posted notification is reused. Each launch below passes a copy
        // of it.
        Intent click = shadowOf(PushNotificationTest.passPushPayload(app, PushNotificationTest.payload("campaign-to-flutter")).contentIntent).getSavedIntent();
        List<String> received = new ArrayList<>();
        // The Flutter side listens on the engagement plugin's channel.
        new MethodChannel(((MainApplication) app).provideFlutterEngine().getDartSide(), sh.c_2.CHANNEL)
                .setMethodCallHandler((call, result) -> {
                    // clicks of other tests' pushes may still wait for the app id
                    if (call.method.equals("onPushClick") && String.valueOf(call.arguments).contains("campaign-to-flutter")) received.add(String.valueOf(call.arguments));
                });
        try {
            // With the plugin's instances disabled and the app in the background, the first click
            // is held, and nothing arrives until initialise.
            PluginBridge.Companion.disableAllInstances();
            SdkUtils.isForeground = false;
            Robolectric.buildActivity(PushTracker.class, new Intent(click)).create();
            assertTrue(received.isEmpty());
            // Initialising the app id delivers the held click, so the count becomes 1.
            initialise(app, new JSONObject().put("accountMeta", new JSONObject().put("appId", appId)));
            assertEquals(1, received.size());

            // A foreground click without the option is not forwarded, so the count stays 1.
            SdkUtils.isForeground = true;
            Robolectric.buildActivity(PushTracker.class, new Intent(click)).create();
            assertEquals(1, received.size());
            // Once the option is set by initialising again, the next foreground click is forwarded
            // and the count becomes 2.
            initialise(app, new JSONObject().put("accountMeta", new JSONObject().put("appId", appId))
                    .put("initConfig", new JSONObject().put("pushConfig", new JSONObject().put("shouldDeliverCallbackOnForegroundClick", true))));
            Robolectric.buildActivity(PushTracker.class, new Intent(click)).create();
            assertEquals(2, received.size());
        } finally {
            // The global foreground flag and the stored init config are reset so that later tests
            // do not see them.
            SdkUtils.isForeground = false;
            CoreInstance.Companion.getInitConfigs().remove(appId);
        }
    }

    /** The Flutter side initialises the app id on the engagement plugin's channel. */
    private static void initialise(Application app, JSONObject initConfig) {
        // The null result means any reply is ignored.
        new MethodChannel(((MainApplication) app).provideFlutterEngine().getDartSide(), sh.c_2.CHANNEL).invokeMethod("initialise", initConfig.toString(), null);
    }

    @Test
    public void clickOnThePostedNotificationTracksItOpensTheDeepLinkAndDismissesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkInstance sdkInstance = CoreSdkStatus.getInstance(app.getString(R.string.sdk_app_id));
        // A push config with a small icon is needed for the notification to be posted.
        sdkInstance.initConfig.pushConfig = new PushConfig(new NotificationConfig(R.drawable.ic_push_small, -1, -1, false, true, true, false), true);
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        Map<String, Object> payload = PushNotificationTest.payload("campaign-click");
        // The web notification type makes the click open gcm_webUrl.
        payload.put("gcm_notificationType", "gcm_webNotification");
        payload.put("gcm_webUrl", "https://vperfumes.example/offers");
        Notification notification = PushNotificationTest.passPushPayload(app, payload);
        assertNotNull("no notification posted", notification);

        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        // The click is handled while the activity is created, so the started activity and the
        // cancelled notification are checked right after.
        Robolectric.buildActivity(PushTracker.class, click).create();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://vperfumes.example/offers", opened.getDataString());
        // The notification is looked up with the campaign id as its tag.
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification("campaign-click", 17987));
        long deadline = System.currentTimeMillis() + 3000;
        // Tracking is written asynchronously and polled for up to three seconds.
        while (!clickTracked(app, sdkInstance, "campaign-click") && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue("click not tracked", clickTracked(app, sdkInstance, "campaign-click"));
    }
}
