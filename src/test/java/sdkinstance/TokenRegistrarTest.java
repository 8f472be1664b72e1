package sdkinstance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.config2.SdkInstance;
import app.events.CoreSdkStatus;

import backend.BackendStandIn;

import com.vperfumes.MainApplication;
import com.vperfumes.R;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sh.c_2;

import storage.StorageRegistry;

@RunWith(RobolectricTestRunner.class)
public class TokenRegistrarTest {

    /**
     * True when any request received so far went to a path ending in v1/device/add and its body
     * contains the token text.
     */
    private static boolean deviceAddWith(BackendStandIn backend, String token) {
        return backend.received().stream().anyMatch(r -> r.path.endsWith("v1/device/add") && r.body.contains(token));
    }

    @Test
    public void pushTokenFromTheFlutterSideIsKeptAndRegistersTheDevice() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            SdkInstance sdkInstance = CoreSdkStatus.getInstance(app.getString(R.string.sdk_app_id));
            // The arguments name the instance by its app id under accountMeta and carry the token
            // and its service under data; the null result callback means no reply is awaited.
            new MethodChannel(((MainApplication) app).provideFlutterEngine().getDartSide(), c_2.CHANNEL).invokeMethod("passPushToken",
                    Map.of("accountMeta", Map.of("appId", sdkInstance.instanceMeta.appId), "data", Map.of("token", "token-1", "service", "fcm")), null);

            // Polls every 20 ms for at most 4 s and leaves early once the registration is seen.
            long deadline = System.currentTimeMillis() + 4000;
            while (!deviceAddWith(backend, "token-1") && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            assertEquals("token-1", StorageRegistry.getOrCreateInstance(app, sdkInstance).config.getString(TokenRegistrar.PUSH_TOKEN, null));
            assertTrue("device not registered with the token", deviceAddWith(backend, "token-1"));
        } finally {
            // The backend is stopped in finally, so a failed assertion still releases it.
            backend.stop();
        }
    }
}
