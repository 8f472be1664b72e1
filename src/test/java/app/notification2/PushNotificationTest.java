/*
 * Drives the push path under Robolectric. A payload enters either through the Flutter method
 * channel or through the push messaging service. The test then polls the shadow notification
 * manager for the notification posted with the campaign id as tag and id 17987. setUp gives the
 * app's SDK instance a notification config with the app's small icon and grants the notification
 * permission, and every test relies on both. One test also waits for the instance to initialise,
 * stores an enabled SDK status and counts receipt reports at a BackendStandIn. Another calls the
 * instance's handler directly to check that filtered payloads post nothing.
 */
package app.notification2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.config.NotificationConfig;
import app.config.PushConfig;
import app.config2.SdkInstance;
import app.events.CoreSdkStatus;

import backend.BackendStandIn;

import com.moengage.firebase.MoEFireBaseMessagingService;
import com.vperfumes.MainApplication;
import com.vperfumes.R;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import sh.c_2;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private Application app;
    /**
     * Shadow of the system notification manager; tests read posted notifications and their count
     * from it.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The instance is looked up by the app id from the sdk_app_id string resource. Its
        // pushConfig is replaced before any push is handled, so posted notifications carry
        // ic_push_small.
        SdkInstance sdkInstance = CoreSdkStatus.getInstance(app.getString(R.string.sdk_app_id));
        // The app's notification look: its small icon.
        sdkInstance.initConfig.pushConfig = new PushConfig(new NotificationConfig(R.drawable.ic_push_small, -1, -1, false, true, true, false), true);
        // Posting needs this permission; payloadsThatMustNotShowPostNothing denies it briefly to
        // check the opposite case.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
    }

    /** The Flutter side hands a received push payload to the engagement plugin; answers the notification posted for it. */
    public static Notification passPushPayload(Application app, Map<String, Object> payload) throws InterruptedException {
        // The argument map nests the app id under accountMeta and the raw payload under data, with
        // platform android.
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("accountMeta", Map.of("appId", app.getString(R.string.sdk_app_id)));
        arguments.put("data", Map.of("platform", "android", "payload", payload));
        // The reply callback is null, so nothing reports completion and the notification is
        // awaited by polling instead.
        new MethodChannel(((MainApplication) app).provideFlutterEngine().getDartSide(), c_2.CHANNEL).invokeMethod("passPushPayload", arguments, null);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The campaign id is the notification tag, so each test's campaign names its own
        // notification.
        String tag = (String) payload.get("gcm_campaign_id");
        // Polling every 20 ms for up to 3 seconds lets posting finish asynchronously; after the
        // deadline the final lookup returns null, which callers assert against.
        long deadline = System.currentTimeMillis() + 3000;
        while (notifications.getNotification(tag, 17987) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        return notifications.getNotification(tag, 17987);
    }

    /** A push of the app's instance (other instances may be registered beside it). */
    public static Map<String, Object> payload(String campaignId) {
        Map<String, Object> payload = new HashMap<>();
        // moe_app_id names the app's own instance; the other-app case in
        // payloadsThatMustNotShowPostNothing changes only this key.
        payload.put("moe_app_id", RuntimeEnvironment.getApplication().getString(R.string.sdk_app_id));
        payload.put("gcm_campaign_id", campaignId);
        payload.put("gcm_title", "Sale");
        payload.put("gcm_alert", "New perfumes");
        return payload;
    }

    @Test
    public void pushPayloadFromTheFlutterSideIsPostedAsANotification() throws Exception {
        Map<String, Object> payload = payload("campaign-1");
        // Push values come as text: a dismiss time an hour ahead, in epoch seconds.
        payload.put("moe_auto_dismiss", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
        Notification notification = passPushPayload(app, payload);
        assertNotNull("no notification posted", notification);
        // A dismiss time an hour ahead gives a timeout near 3,600,000 ms; the check for more than
        // 3,000,000 leaves room for time spent before posting.
        assertTrue(String.valueOf(notification.getTimeoutAfter()), notification.getTimeoutAfter() > 3_000_000L);
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New perfumes", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_push_small, notification.getSmallIcon().getResId());
        assertEquals("moe_default_channel", notification.getChannelId());
        assertNotNull(notification.contentIntent);
    }

    @Test
    public void messageThatThePushServiceDeliversIsPostedAsANotification() throws Exception {
        // Uses the Firebase Cloud Messaging receive action, with each payload entry copied as a
        // string extra, so the service path is tested without the Flutter channel.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        payload("campaign-service").forEach((key, value) -> message.putExtra(key, (String) value));
        // create() then startCommand hands the intent to the service as a started command with
        // start id 1.
        Robolectric.buildService(MoEFireBaseMessagingService.class, message).create().startCommand(0, 1);
        long deadline = System.currentTimeMillis() + 3000;
        while (notifications.getNotification("campaign-service", 17987) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertNotNull("no notification posted", notifications.getNotification("campaign-service", 17987));
    }

    @Test
    public void shownPushTracksItsReceipt() throws Exception {
        SdkInstance sdkInstance = CoreSdkStatus.getInstance(app.getString(R.string.sdk_app_id));
        long deadline = System.currentTimeMillis() + 5000;
        // Waits up to 5 seconds for the instance's manager to report isInitialized before the SDK
        // status is changed.
        while (!core.SdkStatus.get(sdkInstance).mgr.isInitialized && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // The status update comes only after the wait above, so initialisation has finished before
        // an SdkStatus built with true is stored.
        CoreSdkStatus.getRepository(app, sdkInstance).updateSdkStatus(new app.config2.SdkStatus(true));
        // BackendStandIn records the requests the SDK sends; finally stops it so later tests do
        // not find it running.
        BackendStandIn backend = BackendStandIn.start();
        try {
            assertNotNull(passPushPayload(app, payload("campaign-received")));
            // the display job waits behind the instance's queued jobs
            deadline = System.currentTimeMillis() + 15000;
            // The 15 second limit covers both the queued display job and the later report request.
            while (received(sdkInstance, backend) == 0 && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            // Exactly one matching report means the receipt was sent once and not repeated.
            assertEquals(1, received(sdkInstance, backend));
        } finally {
            backend.stop();
        }
    }

    /** The receipts of the push that reached the backend: a shown push's receipt is a flush event. */
    private long received(SdkInstance sdkInstance, BackendStandIn backend) {
        // Counts only requests to a path ending in v1/report/add whose body names both
        // NOTIFICATION_RECEIVED_MOE and this test's campaign, so reports for other campaigns are
        // ignored.
        return backend.received().stream().filter(r -> r.path.endsWith("v1/report/add") && r.body.contains("NOTIFICATION_RECEIVED_MOE") && r.body.contains("campaign-received")).count();
    }

    /**
     * Calls the instance's handler directly with a Bundle of string values. Unlike passPushPayload
     * it does not poll, so the count is read straight after each call.
     */
    private void show(Map<String, Object> values) {
        Bundle bundle = new Bundle();
        values.forEach((key, value) -> bundle.putString(key, (String) value));
        SdkInstanceRegistry.getHandler(CoreSdkStatus.getInstance(app.getString(R.string.sdk_app_id))).showNotification(app, bundle);
    }

    @Test
    public void payloadsThatMustNotShowPostNothing() {
        // Android 13+: without the notification permission nothing is shown.
        shadowOf(app).denyPermissions("android.permission.POST_NOTIFICATIONS");
        // Only this payload is shown while the permission is denied; it is granted again on the
        // next line.
        show(payload("campaign-denied"));
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");

        // Each case changes one key of an otherwise showable payload: no title, another app id, or
        // inbox-only.
        Map<String, Object> untitled = payload("campaign-untitled");
        untitled.remove("gcm_title");
        show(untitled);

        Map<String, Object> otherApp = payload("campaign-other-app");
        otherApp.put("moe_app_id", "OTHER_APP");
        show(otherApp);

        Map<String, Object> inboxOnly = payload("campaign-inbox");
        inboxOnly.put("moe_inbox_only", "true");
        show(inboxOnly);
        // None of the four filtered payloads may have posted a notification.
        assertEquals(0, notifications.size());

        show(payload("campaign-shown"));
        // The unchanged payload does post, so the zero above came from filtering and not from a
        // handler that never posts.
        assertEquals(1, notifications.size());
    }
}
