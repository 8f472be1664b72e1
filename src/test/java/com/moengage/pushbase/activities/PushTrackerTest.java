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

import com.vperfumes.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTrackerTest {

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
    public void clickOnThePostedNotificationTracksItOpensTheDeepLinkAndDismissesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkInstance sdkInstance = CoreSdkStatus.getInstance(app.getString(R.string.sdk_app_id));
        sdkInstance.initConfig.pushConfig = new PushConfig(new NotificationConfig(R.drawable.ic_push_small, -1, -1, false, true, true, false), true);
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        Map<String, Object> payload = PushNotificationTest.payload("campaign-click");
        payload.put("gcm_notificationType", "gcm_webNotification");
        payload.put("gcm_webUrl", "https://vperfumes.example/offers");
        Notification notification = PushNotificationTest.passPushPayload(app, payload);
        assertNotNull("no notification posted", notification);

        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        Robolectric.buildActivity(PushTracker.class, click).create();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://vperfumes.example/offers", opened.getDataString());
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification("campaign-click", 17987));
        long deadline = System.currentTimeMillis() + 3000;
        while (!clickTracked(app, sdkInstance, "campaign-click") && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue("click not tracked", clickTracked(app, sdkInstance, "campaign-click"));
    }
}
