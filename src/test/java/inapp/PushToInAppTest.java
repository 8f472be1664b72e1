/*
 * Checks that a push whose payload carries an in-app test entry starts a test in-app session for
 * that campaign. The test gives the instance a push config, grants the notification permission,
 * and builds the payload with PushNotificationTest's helpers, adding cid, isTest true and
 * timeDelay 0. It then hands the payload to passPushPayload and polls CampaignCache's cache for up
 * to 5 seconds until testSession appears. Unlike the other in-app tests, it runs on the plain
 * RobolectricTestRunner.
 */
package inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import app.config.NotificationConfig;
import app.config.PushConfig;
import app.config2.SdkInstance;
import app.events.CoreSdkStatus;
import app.notification2.PushNotificationTest;

import com.vperfumes.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testinapp.CampaignSession;

@RunWith(RobolectricTestRunner.class)
public class PushToInAppTest {

    @Test
    public void pushCarryingATestInAppStartsItsTestSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkInstance sdkInstance = CoreSdkStatus.getInstance(app.getString(R.string.sdk_app_id));
        // The push config is set before the push is passed, so push handling has one to use.
        sdkInstance.initConfig.pushConfig = new PushConfig(new NotificationConfig(R.drawable.ic_push_small, -1, -1, false, true, true, false), true);
        // Granting POST_NOTIFICATIONS lets the notification be posted under the Robolectric
        // shadow.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        Map<String, Object> payload = PushNotificationTest.payload("campaign-inapp");
        payload.put("moe_inapp", "{\"cid\":\"test-inapp-1\",\"isTest\":true,\"timeDelay\":0}");
        // Asserts a non-null result from passPushPayload before waiting for the session.
        assertNotNull(PushNotificationTest.passPushPayload(app, payload));

        long deadline = System.currentTimeMillis() + 5000;
        // The loop exits on a non-null session or at the deadline, and the two assertions below
        // tell apart a missing session from one with the wrong campaign id.
        while (CampaignCache.getCache(sdkInstance).testSession == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        CampaignSession session = CampaignCache.getCache(sdkInstance).testSession;
        assertNotNull("no test in-app session started", session);
        assertEquals("test-inapp-1", session.campaignId);
    }
}
