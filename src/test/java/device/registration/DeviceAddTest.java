package device.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.config2.InstanceInfo;
import app.config2.SdkInstance;
import app.events.CoreSdkStatus;
import app.initialisation.InitConfig;
import app.storage.CrashRepository;

import backend.BackendStandIn;

import com.vperfumes.R;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.config.DefaultSdkConfig;

@RunWith(RobolectricTestRunner.class)
public class DeviceAddTest {
    private BackendStandIn backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls every 20 ms for up to 5 s without idling any looper, so it relies on the SDK working
     * off the main thread; the last check lets a condition met at the deadline pass.
     */
    private static void await(BooleanSupplier condition, String what) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * Counts only device adds whose request carries this app id, so requests from other instances
     * do not affect the count.
     */
    private long deviceAdds(String appId) {
        return backend.received().stream().filter(r -> r.path.endsWith("v1/device/add") && appId.equals(r.appId)).count();
    }

    @Test
    public void registrationSendsTheDeviceAndMarksItRegistered() throws Exception {
        String appId = context.getString(R.string.sdk_app_id);
        SdkInstance sdkInstance = CoreSdkStatus.getInstance(appId);
        await(() -> core.SdkStatus.get(sdkInstance).mgr.isReady, "initialisation did not finish");
        DeviceAddHandler handler = CoreSdkStatus.forInstance(sdkInstance).getDeviceAddHandler();
        handler.addDevice(context);

        await(() -> new CrashRepository(context, sdkInstance).isDeviceRegistered(), "device not registered");
        // The first device add request is taken, which is the handler's call above on this fresh
        // backend.
        BackendStandIn.Request request = backend.received().stream().filter(r -> r.path.endsWith("v1/device/add")).findFirst().get();
        assertEquals(appId, request.appId);
        JSONObject device = new JSONObject(request.body).getJSONObject("query_params");
        assertEquals("ANDROID", device.getString("os"));
        assertEquals(appId, device.getString("app_id"));
        assertFalse(handler.isAddInProgress);
    }

    @Test
    public void noRegistrationBeforeTheConfigIsLoadedAndARefusalLeavesTheDeviceUnregistered() throws Exception {
        // A fresh instance added directly, so its initialisation flag is not set when the first
        // add is attempted.
        SdkInstance sdkInstance = new SdkInstance(new InstanceInfo("APP_DEVICE", true), new InitConfig("APP_DEVICE"),
                DefaultSdkConfig.Companion.createDefaultConfig());
        CoreSdkStatus.addInstance(sdkInstance);
        DeviceAddHandler handler = CoreSdkStatus.forInstance(sdkInstance).getDeviceAddHandler();
        handler.addDevice(context);
        // The add is expected to give up without a request while the instance is not initialised;
        // waiting for the task handler to empty ensures any retry has run before the count is
        // checked.
        await(() -> sdkInstance.taskHandler.runningTags.isEmpty(), "retry did not finish");
        assertEquals(0, deviceAdds("APP_DEVICE"));
        assertFalse(handler.isAddInProgress);

        core.SdkStatus.get(sdkInstance).mgr.isInitialized = true;
        // The backend answers 500, so the one request that goes out is refused and nothing is
        // marked registered.
        backend.answer("v1/device/add", 500, "{}");
        handler.addDevice(context);
        await(() -> deviceAdds("APP_DEVICE") == 1 && !handler.isAddInProgress, "refused add not finished");
        assertFalse(new CrashRepository(context, sdkInstance).isDeviceRegistered());

        backend.answer("v1/device/add", "{}");
        // The backend now answers {} again. The first addDeviceIfNeeded sends because the device
        // is unregistered; the second sends nothing, so the total is the refused add plus this
        // one, 2.
        handler.addDeviceIfNeeded(context);
        await(() -> new CrashRepository(context, sdkInstance).isDeviceRegistered(), "device not registered");
        handler.addDeviceIfNeeded(context);
        await(() -> sdkInstance.taskHandler.runningTags.isEmpty(), "add did not finish");
        assertEquals(2, deviceAdds("APP_DEVICE"));
    }

    @Test
    public void appOpenRegistersTheDeviceOnce() throws Exception {
        String appId = context.getString(R.string.sdk_app_id);
        SdkInstance sdkInstance = CoreSdkStatus.getInstance(appId);
        await(() -> core.SdkStatus.get(sdkInstance).mgr.isReady, "initialisation did not finish");
        // The flag is cleared first so that the start below has to register again.
        new CrashRepository(context, sdkInstance).setDeviceRegistered(false);
        // The app start is driven by calling the lifecycle handler's onStart directly with the
        // process lifecycle owner.
        new app.lifecycle.logs.GlobalApplicationLifecycleHandler(context).onStart(androidx.lifecycle.ProcessLifecycleOwner.get());
        await(() -> new CrashRepository(context, sdkInstance).isDeviceRegistered(), "device not registered on app open");
        assertEquals(1, deviceAdds(appId));
    }
}
