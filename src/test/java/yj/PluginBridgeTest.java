/*
 * Exercises the engagement plugin's method channel from the Flutter side against the app's own SDK
 * instance, inside a fully set-up MainActivity under Robolectric. Each call wraps its data in a
 * JSON string together with the app id, then idles the main looper so the reply can arrive. The
 * tests then poll the instance's stored data points, preferences or running task tags until the
 * expected effect appears. Setup waits for the instance to initialise, stores an SDK status built
 * with true and makes the instance the default one. Several tests count points before acting, or
 * wait on a marker event, so that work left over from earlier, or work that never ran, cannot pass
 * a check by chance.
 */
package yj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.config2.SdkInstance;
import app.events.CoreSdkStatus;
import app.preferences.PreferenceStore;

import bg.DataPointEntity;

import com.vperfumes.MainActivity;
import com.vperfumes.R;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkinstance.TokenRegistrar;
import storage.StorageRegistry;

/** The Flutter side's calls on the engagement plugin's channel, for the app's own SDK instance. */
@RunWith(RobolectricTestRunner.class)
public class PluginBridgeTest {
    private Context context;
    private MethodChannel channel;
    private String appId;
    private SdkInstance sdkInstance;

    @Before
    public void setUp() throws Exception {
        // setup() takes the activity through its lifecycle to resumed, so its Flutter engine
        // exists when the channel below is built.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        context = activity.getApplicationContext();
        channel = new MethodChannel(activity.getFlutterEngine().getDartSide(), sh.c_2.CHANNEL);
        appId = context.getString(R.string.sdk_app_id);
        sdkInstance = CoreSdkStatus.getInstance(appId);
        await(() -> core.SdkStatus.get(sdkInstance).mgr.isInitialized);
        CoreSdkStatus.getRepository(context, sdkInstance).updateSdkStatus(new app.config2.SdkStatus(true));
        // as in the app's process, its own instance is the default one (other tests register more)
        CoreSdkStatus.defaultInstance = sdkInstance;
    }

    /**
     * Polls for up to 4000 ms and idles the main looper between tries so work posted to it runs.
     * It then asserts once more, so a timeout fails with a message.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 4000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("condition not met in time", condition.call());
    }

    /** Waits until the instance's task handler has no job with this tag running. */
    private void awaitJob(String tag) throws Exception {
        await(() -> !sdkInstance.taskHandler.runningTags.contains(tag));
    }

    /** Sends {"accountMeta": {"appId"}, "data": data} as the Flutter side does; answers the reply. */
    private Object[] call(String method, String appId, JSONObject data) throws Exception {
        // Stays null if no reply arrives before the looper is idled; otherwise it holds success,
        // the error code or notImplemented.
        Object[] reply = new Object[1];
        channel.invokeMethod(method, new JSONObject().put("accountMeta", new JSONObject().put("appId", appId))
                .put("data", data).toString(), new MethodChannel.Result() {
                    public void success(Object result) {
                        reply[0] = "success";
                    }

                    public void error(String code, String message, Object details) {
                        reply[0] = code;
                    }

                    public void notImplemented() {
                        reply[0] = "notImplemented";
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    /**
     * Gathers the details of every stored point and keeps those whose JSON has EVENT_ACTION equal
     * to the given text. That text may be an event name such as Marker or an action such as
     * INSTALL.
     */
    private List<String> dataPoints(String action) {
        List<String> details = new ArrayList<>();
        for (Object point : ((crash.StorageHelper) CoreSdkStatus.getRepository(context, sdkInstance).database).getDataPoints()) {
            details.add(((DataPointEntity) point).details);
        }
        return details.stream().filter(d -> d.contains("\"EVENT_ACTION\":\"" + action + "\"")).collect(Collectors.toList());
    }

    /**
     * The instance's config store, where the install flag and the push token are read below.
     */
    private PreferenceStore preferences() {
        return StorageRegistry.getOrCreateInstance(context, sdkInstance).config;
    }

    /**
     * A separate store, the tracking repository's preferences, which hold the identifier tracking
     * flags.
     */
    private PreferenceStore trackingPreferences() {
        return app.events.TaskRunnable.getRepository(context, sdkInstance).preferences;
    }

    @Test
    public void trackEventStoresADataPointWithTheEventsAttributes() throws Exception {
        call("trackEvent", appId, new JSONObject().put("eventName", "Added To Cart")
                .put("eventAttributes", new JSONObject().put("generalAttributes", new JSONObject().put("sku", "P-100"))));
        // The sku is nested inside the general attributes, so the details are only checked to
        // contain it.
        await(() -> dataPoints("Added To Cart").size() == 1);
        assertTrue(dataPoints("Added To Cart").get(0), dataPoints("Added To Cart").get(0).contains("P-100"));
    }

    @Test
    public void deleteUserWithABlankPayloadStillAnswers() {
        Object[] reply = new Object[1];
        // A null payload carries no JSON, yet the reply must still be success once the looper is
        // idled.
        channel.invokeMethod("deleteUser", null, new MethodChannel.Result() {
            public void success(Object result) {
                reply[0] = "success";
            }

            public void error(String code, String message, Object details) {
                reply[0] = code;
            }

            public void notImplemented() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("success", reply[0]);
    }

    @Test
    public void malformedOrUnknownCallsAreDroppedAndTheChannelStillAnswers() throws Exception {
        // no eventName, an unknown app id, a payload that is no JSON
        assertEquals("success", call("trackEvent", appId, new JSONObject().put("eventAttributes", new JSONObject()))[0]);
        assertEquals("success", call("trackEvent", "APP_UNKNOWN", new JSONObject().put("eventName", "Lost"))[0]);
        Object[] reply = new Object[1];
        // The looper is not idled before the assertion below, so this reply must arrive during
        // invokeMethod.
        channel.invokeMethod("trackEvent", "not json", new MethodChannel.Result() {
            public void success(Object result) {
                reply[0] = "success";
            }

            public void error(String code, String message, Object details) {
                reply[0] = code;
            }

            public void notImplemented() {
            }
        });
        assertEquals("success", reply[0]);
        assertEquals("notImplemented", call("noSuchMethod", appId, new JSONObject())[0]);
        // Marker is sent last and gives a point to wait for; once it is stored, no point named
        // Lost may exist for this instance.
        call("trackEvent", appId, new JSONObject().put("eventName", "Marker"));
        await(() -> dataPoints("Marker").size() == 1);
        assertTrue(dataPoints("Lost").isEmpty());
    }

    @Test
    public void eventsForTheFlutterSideWaitUntilItInitialisesTheAppId() throws Exception {
        List<String> received = new ArrayList<>();
        // Stands in for the Dart side: it records each outgoing message as its channel name plus
        // its UTF-8 payload, and it never replies or keeps handlers.
        BinaryMessenger dartSide = new BinaryMessenger() {
            public void send(String name, ByteBuffer message, BinaryReply callback) {
                received.add(name + " " + StandardCharsets.UTF_8.decode(message));
            }

            public void setMessageHandler(String name, BinaryMessageHandler handler) {
            }
        };
        // The engine's channel is saved here and restored in finally, so later tests send to the
        // real Dart side again.
        MethodChannel engineSide = EventRecorder.getChannel();
        EventRecorder.setChannel(new MethodChannel(dartSide, sh.c_2.CHANNEL));
        try {
            // APP_LATER has not been initialised yet, so its event is queued on that instance
            // rather than sent.
            call("onDataAction", "APP_LATER", new JSONObject());
            await(() -> !CoreInstance.Companion.get("APP_LATER").getPendingEvents().isEmpty());
            assertTrue(received.isEmpty());

            // Initialising flushes the queue: exactly one message goes out, and the pending list
            // is empty afterwards.
            call("initialise", "APP_LATER", new JSONObject());
            assertEquals(1, received.size());
            assertTrue(received.get(0), received.get(0).contains("onSelfHandledCampaigns"));
            assertTrue(CoreInstance.Companion.get("APP_LATER").getPendingEvents().isEmpty());
        } finally {
            EventRecorder.setChannel(engineSide);
        }
    }

    @Test
    public void uniqueIdAttributeBecomesTheUsersUniqueIdAndOtherAttributesAreTracked() throws Exception {
        call("setUserAttribute", appId, new JSONObject().put("name", "USER_ATTRIBUTE_UNIQUE_ID").put("value", "u-1").put("type", "general"));
        call("setUserAttribute", appId, new JSONObject().put("name", "USER_ATTRIBUTE_USER_EMAIL").put("value", "a@b.c").put("type", "general"));
        await(() -> dataPoints("EVENT_ACTION_USER_ATTRIBUTE").stream().anyMatch(d -> d.contains("a@b.c")));
        // The unique id is checked on the repository, while the email is checked through a user
        // attribute data point.
        await(() -> "u-1".equals(CoreSdkStatus.getRepository(context, sdkInstance).getUserUniqueId()));
    }

    @Test
    public void appStatusInstallIsTrackedOnce() throws Exception {
        // Clearing the flag lets install be tracked again even if another test already tracked it.
        preferences().remove(dortatec.DeviceStorage.INSTALL_TRACKED);
        int before = dataPoints("INSTALL").size();
        call("setAppStatus", appId, new JSONObject().put("appStatus", "install"));
        await(() -> dataPoints("INSTALL").size() == before + 1);
        awaitJob("INSTALL_UPDATE_TASK");
        // The second install call is sent after the first job stops. Both tags are then awaited so
        // its work has ended before the count is compared.
        call("setAppStatus", appId, new JSONObject().put("appStatus", "install"));
        awaitJob("INSTALL_UPDATE_TASK");
        awaitJob("TRACK_EVENT");
        assertEquals(before + 1, dataPoints("INSTALL").size());
    }

    @Test
    public void selfHandledClickRecordsTheCampaignAndWidget() throws Exception {
        call("selfHandledCallback", appId, new JSONObject().put("type", "clicked").put("widgetId", 4)
                .put("campaignData", new JSONObject().put("campaignId", "c-9").put("campaignName", "Sale"))
                .put("selfHandled", new JSONObject().put("payload", "{}").put("dismissInterval", 0)));
        await(() -> dataPoints("MOE_IN_APP_CLICKED").size() == 1);
        String click = dataPoints("MOE_IN_APP_CLICKED").get(0);
        // The campaign id and the widget id appear in escaped, nested JSON, with the widget id as
        // a bare number.
        assertTrue(click, click.contains("\\\"campaign_id\\\":\\\"c-9\\\"") && click.contains("\\\"widget_id\\\":4"));
    }

    @Test
    public void disablingTheSdkStopsTrackingUntilItIsEnabled() throws Exception {
        call("updateSdkState", appId, new JSONObject().put("isSdkEnabled", false));
        await(() -> !CoreSdkStatus.getRepository(context, sdkInstance).getSdkStatus().isEnabled);
        // Sent while the SDK is disabled; the job is awaited so that any point it might store
        // would already exist when WhileDisabled is checked.
        call("trackEvent", appId, new JSONObject().put("eventName", "WhileDisabled"));
        awaitJob("TRACK_EVENT");
        call("updateSdkState", appId, new JSONObject().put("isSdkEnabled", true));
        await(() -> CoreSdkStatus.getRepository(context, sdkInstance).getSdkStatus().isEnabled);
        call("trackEvent", appId, new JSONObject().put("eventName", "WhileEnabled"));
        await(() -> dataPoints("WhileEnabled").size() == 1);
        // WhileEnabled being stored shows that tracking resumed, so the absence of WhileDisabled
        // is meaningful.
        assertTrue(dataPoints("WhileDisabled").isEmpty());
    }

    @Test
    public void optOutsStoreEachIdentifierTrackingStateAlone() throws Exception {
        call("optOutTracking", appId, new JSONObject().put("type", "advertising_id").put("state", false));
        await(() -> trackingPreferences().contains("is_ad_id_tracking_enabled"));
        // The default is true, so a false result proves that false was stored.
        assertFalse(trackingPreferences().getBoolean("is_ad_id_tracking_enabled", true));

        call("deviceIdentifierTrackingStatusUpdate", appId, new JSONObject().put("isAndroidIdTrackingEnabled", true));
        await(() -> trackingPreferences().getBoolean("is_android_id_tracking_enabled", false));
        // The Android id update leaves the ad id flag false and writes no device id flag.
        assertFalse(trackingPreferences().getBoolean("is_ad_id_tracking_enabled", true));
        assertFalse(trackingPreferences().contains("is_device_id_tracking_enabled"));
    }

    @Test
    public void passedPushTokenIsKeptForTheInstance() throws Exception {
        call("passPushToken", appId, new JSONObject().put("token", "tok-app").put("service", "fcm"));
        // The token is read back from the instance's config store under the push token key.
        await(() -> "tok-app".equals(preferences().getString(TokenRegistrar.PUSH_TOKEN, null)));
    }
}
