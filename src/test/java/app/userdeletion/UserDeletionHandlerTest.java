/*
 * Drives user deletion in two ways. The first goes through the Flutter engagement plugin's
 * MethodChannel against a local backend, and the test checks the reply, the request sent and
 * whether a seeded attribute survives. The second calls UserDeletionHandler directly and checks
 * that a running test in-app session ends. The await helper polls while idling the main looper,
 * which is what lets replies posted to the main thread arrive. Each test starts its own backend
 * and stops it in finally.
 */
package app.userdeletion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import app.config.NotificationConfig;
import app.config.PushConfig;
import app.config2.SdkInstance;
import app.events.CoreSdkStatus;
import app.notification2.PushNotificationTest;

import backend.BackendStandIn;

import bg.AttributeEntity;

import com.vperfumes.MainApplication;
import com.vperfumes.R;
import com.vperfumes.SandboxRunner;

import dortatec.DeviceStorage;

import inapp.CampaignCache;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import sh.c_2;

@RunWith(SandboxRunner.class)
public class UserDeletionHandlerTest {

    /** Waits up to five seconds for the condition, running the main looper meanwhile. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The loop ends when the condition holds or five seconds pass, and it does not fail by
        // itself. Callers assert afterwards.
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            // Idling the main looper runs queued main-thread work, such as the channel reply,
            // which would otherwise never be delivered while the test thread sleeps.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Deletes the user through the engagement plugin and waits for the reply on the main thread. */
    private static String deleteUser(DeviceStorage storage) throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // Seeds favourite=oud so the tests can tell whether local data was wiped.
        storage.database.addOrUpdateAttribute(new AttributeEntity("favourite", "oud"));
        // A one-element array lets the anonymous Result hand its value back to this method.
        String[] reply = new String[1];
        // The accountMeta.appId taken from resources selects the SDK instance that the plugin acts
        // on.
        JSONObject payload = new JSONObject().put("accountMeta", new JSONObject().put("appId", app.getString(R.string.sdk_app_id)));
        new MethodChannel(app.provideFlutterEngine().getDartSide(), c_2.CHANNEL).invokeMethod("deleteUser", payload.toString(), new MethodChannel.Result() {
            public void success(Object result) {
                // The tests look for isSuccess=true or isSuccess=false in this string form of the
                // result.
                reply[0] = String.valueOf(result);
            }

            public void error(String code, String message, Object details) {
                // An error still fills the reply, so await ends and the caller sees the error code
                // instead of a timeout.
                reply[0] = code;
            }

            public void notImplemented() {
                reply[0] = "notImplemented";
            }
        });
        await(() -> reply[0] != null);
        assertNotNull("no reply", reply[0]);
        return reply[0];
    }

    @Test
    public void deleteUserAsksTheBackendAndWipesLocalDataWhenItAccepts() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        try {
            // An empty JSON object with the default status is taken as the backend accepting the
            // deletion.
            backend.answer("v1/sdk/user/delete", "{}");
            DeviceStorage storage = CoreSdkStatus.getRepository(RuntimeEnvironment.getApplication(), CoreSdkStatus.getInstance("VPERFUMES_LOCAL"));
            assertTrue(deleteUser(storage).contains("isSuccess=true"));
            // The request must hit the delete path and carry the same app id.
            assertTrue(backend.received().stream().anyMatch(r -> r.path.endsWith("v1/sdk/user/delete") && "VPERFUMES_LOCAL".equals(r.appId)));
            // After an accepted deletion, the seeded attribute is gone.
            assertNull(storage.database.getAttributeByName("favourite"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aRefusalKeepsLocalData() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        try {
            // A 500 status makes the backend refuse the deletion, so the reply reports
            // isSuccess=false.
            backend.answer("v1/sdk/user/delete", 500, "{}");
            DeviceStorage storage = CoreSdkStatus.getRepository(RuntimeEnvironment.getApplication(), CoreSdkStatus.getInstance("VPERFUMES_LOCAL"));
            assertTrue(deleteUser(storage).contains("isSuccess=false"));
            assertEquals("oud", storage.database.getAttributeByName("favourite").value);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void deletingTheUserEndsARunningTestInAppSession() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        SdkInstance sdkInstance = CoreSdkStatus.getInstance("VPERFUMES_LOCAL");
        try {
            // A push config with a small icon is set so that the instance can post the test push.
            sdkInstance.initConfig.pushConfig = new PushConfig(new NotificationConfig(R.drawable.ic_push_small, -1, -1, false, true, true, false), true);
            Shadows.shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
            Map<String, Object> payload = PushNotificationTest.payload("campaign-test-b1");
            // moe_inapp marks campaign b1 as a test in-app with zero delay, which is what starts
            // the test session.
            payload.put("moe_inapp", "{\"cid\":\"b1\",\"isTest\":true,\"timeDelay\":0}");
            PushNotificationTest.passPushPayload(app, payload);
            // The session starts asynchronously, so the test waits for it before asserting.
            await(() -> CampaignCache.getCache(sdkInstance).testSession != null);
            assertNotNull("the test push started no session", CampaignCache.getCache(sdkInstance).testSession);
            new UserDeletionHandler(sdkInstance).deleteUser(app);
            assertNull(CampaignCache.getCache(sdkInstance).testSession);
        } finally {
            // Stopping the test sync in finally keeps a session left by a failed assertion from
            // reaching other tests.
            CampaignCache.getController(sdkInstance).stopTestSync();
            backend.stop();
        }
    }
}
