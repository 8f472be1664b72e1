/*
 * Drives the engagement plugin through its Flutter method channel, as the Dart side would, and
 * checks what lands in the app instance's device storage. call wraps the test's data in an
 * accountMeta object that carries the resource app id, and sends it with no result callback. Each
 * test therefore polls with await until the asynchronous handling becomes visible in DeviceStorage
 * or its database. appInstance resolves the same app id, so the storage being read is the one the
 * plugin writes to.
 */
package identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.config2.SdkInstance;
import app.events.CoreSdkStatus;

import com.vperfumes.MainApplication;
import com.vperfumes.R;
import com.vperfumes.SandboxRunner;

import dortatec.DeviceStorage;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import sh.c_2;

@RunWith(SandboxRunner.class)
public class UserIdentityTest {

    /**
     * Polls every 20 ms for up to 15 seconds, then asserts the condition once more. A timeout
     * therefore fails the test instead of returning quietly. A condition that turns true after
     * about 300 ms ends the loop after roughly 15 sleeps.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // The condition is evaluated again rather than reusing the loop's last result, so a
        // condition that became true right at the deadline still passes.
        assertTrue(condition.getAsBoolean());
    }

    /** Calls the engagement plugin as the Flutter side does, for the app's own instance. */
    public static void call(String method, JSONObject data) throws Exception {
        // The cast depends on the application that Robolectric builds being MainApplication, which
        // is what provides provideFlutterEngine.
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        Context context = app;
        // The payload has the shape {"accountMeta":{"appId":...},"data":...} and is sent as its
        // toString() text, so the handler receives a JSON string rather than a map.
        JSONObject payload = new JSONObject().put("accountMeta", new JSONObject().put("appId", context.getString(R.string.sdk_app_id)))
                .put("data", data);
        // A null result callback makes the call fire-and-forget, so its effects can only be
        // observed by polling.
        new MethodChannel(app.provideFlutterEngine().getDartSide(), c_2.CHANNEL).invokeMethod(method, payload.toString(), null);
    }

    public static SdkInstance appInstance() {
        return CoreSdkStatus.getInstance(RuntimeEnvironment.getApplication().getString(R.string.sdk_app_id));
    }

    @Test
    public void identifyUserStoresTheIdentitiesAndTheUniqueIdAsDeviceId() throws Exception {
        // The storage object is fetched before the call, so the await below polls the same object
        // that the plugin writes.
        DeviceStorage storage = CoreSdkStatus.getRepository(RuntimeEnvironment.getApplication(), appInstance());
        // "phone" is a single space, so the call exercises the rule that drops blank values.
        call("identifyUser", new JSONObject().put("identities", new JSONObject().put("uid", "u-ident").put("email", "a@b.c").put("phone", " ")));
        // the device id is written last
        await(() -> "u-ident".equals(storage.getDeviceId()));
        // The attributes are read without a further wait, which relies on the device id being
        // written after them.
        Map<String, Object> identities = storage.getAttributes();
        assertEquals("u-ident", identities.get("uid"));
        assertEquals("a@b.c", identities.get("email"));
        // blank values are dropped
        assertNull(identities.get("phone"));
        // each identity is tracked as a user attribute
        tracking.EventTrackerTest.await(() -> storage.database.getAttributeByName("email") != null
                && "a@b.c".equals(storage.database.getAttributeByName("email").value));

        // a second call merges: incoming values win, the others stay
        call("identifyUser", new JSONObject().put("identities", new JSONObject().put("email", "x@y.z")));
        // The second call carries only email, so the uid check that follows shows that identities
        // missing from the new call are kept.
        await(() -> "x@y.z".equals(storage.getAttributes().get("email")));
        assertEquals("u-ident", storage.getAttributes().get("uid"));
    }

    @Test
    public void setUserAttributeStoresTheAttributeForTheNextBatch() throws Exception {
        DeviceStorage storage = CoreSdkStatus.getRepository(RuntimeEnvironment.getApplication(), appInstance());
        // A name, value and type are passed, and only name and value are checked below.
        call("setUserAttribute", new JSONObject().put("name", "favourite").put("value", "oud").put("type", "general"));
        // The lookup returns null until the row exists, so the wait is for presence and the value
        // is asserted after it.
        await(() -> storage.database.getAttributeByName("favourite") != null);
        assertEquals("oud", storage.database.getAttributeByName("favourite").value);
    }
}
