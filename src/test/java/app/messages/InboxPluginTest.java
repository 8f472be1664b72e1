/*
 * Talks to the app's own SDK instance over the "inbox" channel on the application's Flutter
 * engine. A message inserted straight into storage raises the unclicked count and is listed. Its
 * click lowers the count again and stores a NOTIFICATION_CLICKED_MOE data point that mentions
 * inbox. A push shown through PushNotificationTest's helpers is listed until deleteMessage removes
 * it. Every call passes the accountMeta JSON built in setup.
 */
package app.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.config2.SdkInstance;
import app.events.CoreSdkStatus;
import app.notification2.PushNotificationTest;

import bg.DataPointEntity;

import com.vperfumes.R;

import inbox.InboxMessage;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import messaging.JsonMessageCodec;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/** The Flutter side's calls on the "inbox" channel: list, unclicked count and a click. */
@RunWith(RobolectricTestRunner.class)
public class InboxPluginTest {
    private MethodChannel channel;
    private Context context;
    private SdkInstance sdkInstance;
    private String meta;

    /** The app has started and its SDK is enabled; the Flutter side talks on the "inbox" channel. */
    @Before
    public void openInbox() throws Exception {
        com.vperfumes.MainApplication app = (com.vperfumes.MainApplication) RuntimeEnvironment.getApplication();
        context = app;
        channel = new MethodChannel(app.provideFlutterEngine().getDartSide(), "inbox");
        String appId = context.getString(R.string.sdk_app_id);
        sdkInstance = CoreSdkStatus.getInstance(appId);
        // The instance must be initialised before an enabled status is stored for it and before
        // any channel call is made.
        await(() -> core.SdkStatus.get(sdkInstance).mgr.isInitialized);
        CoreSdkStatus.getRepository(context, sdkInstance).updateSdkStatus(new app.config2.SdkStatus(true));
        meta = new JSONObject().put("accountMeta", new JSONObject().put("appId", appId)).toString();
    }

    /**
     * Polls every 10 ms for up to four seconds, idling the main looper each round so replies and
     * posted work can run.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 4000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("condition not met in time", condition.call());
    }

    private Object call(String method, String payload) {
        // The reply goes into a one-element array because the anonymous callback cannot assign a
        // local variable.
        Object[] reply = new Object[1];
        channel.invokeMethod(method, payload, new MethodChannel.Result() {
            public void success(Object result) {
                reply[0] = result;
            }

            public void error(String code, String message, Object details) {
                // Errors and notImplemented come back as strings, so a caller can compare the
                // reply directly, as the unknown-call check does.
                reply[0] = "error " + code;
            }

            public void notImplemented() {
                reply[0] = "notImplemented";
            }
        });
        // Idling after the call lets a reply posted to the main looper arrive. The result stays
        // null if none has arrived by then.
        shadowOf(Looper.getMainLooper()).idle();
        return reply[0];
    }

    private long count(String meta) {
        // An error reply is a String, so this cast would throw instead of returning a count.
        return ((Number) call("getUnClickedCount", meta)).longValue();
    }

    @Test
    public void storedMessageIsListedCountedAndItsClickTracked() throws Exception {
        // Storage may already hold messages, so the test records a baseline and checks changes
        // relative to it.
        long before = count(meta);

        JsonMessageCodec.INSTANCE.insertInboxMessage(context, new InboxMessage(0L, "CAMP-INBOX-1", null,
                Collections.emptyList(), false, "general", null, null, null,
                new JSONObject().put("gcm_campaign_id", "CAMP-INBOX-1").put("gcm_title", "Sale")
                        .put("gcm_alert", "Oud 20% off").put("moe_cid_attr", "{}")
                        .put("gcm_notificationType", "normal notification").put("gcm_activityName", "MainActivity"), null, null, null), sdkInstance.instanceMeta.appId);
        // The count is read through the channel until it is one above the baseline.
        await(() -> count(meta) == before + 1);

        JSONObject stored = stored(meta, "CAMP-INBOX-1");
        // The assertion message prints the entry, or null, if it is missing or already marked
        // clicked.
        assertTrue(String.valueOf(stored), stored != null && !stored.getBoolean("isClicked"));

        // The click sends back the entry exactly as fetchMessages listed it.
        call("trackMessageClicked", new JSONObject(meta).put("data", stored).toString());
        await(() -> count(meta) == before);
        // The click must produce a stored click event that names both the campaign and the inbox.
        await(() -> clicks(sdkInstance).stream().anyMatch(d -> d.contains("CAMP-INBOX-1") && d.contains("inbox")));
        assertEquals("notImplemented", call("unknownCall", meta));
    }

    @Test
    public void shownPushIsFetchedFromTheInboxUntilDeleted() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The notification permission is granted before the push is passed in.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        java.util.Map<String, Object> push = PushNotificationTest.payload("CAMP-PUSHED");
        push.put("moe_cid_attr", "{}");
        push.put("gcm_notificationType", "normal notification");
        push.put("gcm_activityName", "com.vperfumes.MainActivity");
        assertTrue(PushNotificationTest.passPushPayload(app, push) != null);
        await(() -> stored(meta, "CAMP-PUSHED") != null);

        call("deleteMessage", new JSONObject(meta).put("data", stored(meta, "CAMP-PUSHED")).toString());
        // This check does not wait: the single idle inside call must be enough for the deletion to
        // show up.
        assertEquals(null, stored(meta, "CAMP-PUSHED"));
    }

    private JSONObject stored(String meta, String campaignId) throws Exception {
        // The fetchMessages reply is a JSON string holding a "messages" array. The first entry
        // with a matching campaignId is returned, or null if there is none.
        JSONArray messages = new JSONObject((String) call("fetchMessages", meta)).getJSONArray("messages");
        for (int i = 0; i < messages.length(); i++) {
            if (campaignId.equals(messages.getJSONObject(i).getString("campaignId"))) {
                return messages.getJSONObject(i);
            }
        }
        return null;
    }

    private List<String> clicks(SdkInstance sdkInstance) {
        List<String> details = new ArrayList<>();
        for (Object point : ((crash.StorageHelper) CoreSdkStatus.getRepository(context, sdkInstance).database).getDataPoints()) {
            String d = ((DataPointEntity) point).details;
            // Only data points whose EVENT_ACTION is NOTIFICATION_CLICKED_MOE are collected.
            if (d.contains("\"EVENT_ACTION\":\"NOTIFICATION_CLICKED_MOE\"")) details.add(d);
        }
        return details;
    }
}
