/*
 * Launches MainActivity and checks that the application object is MainApplication and that the
 * default AnalyticsHub exists. It also checks that calls on the flutter_secure_storage channel are
 * answered through the activity's engine. A key store provider is registered once before the
 * tests, because the plain JVM has no AndroidKeyStore provider for secure storage to use.
 */
package com.vperfumes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import io.flutter.plugin.common.MethodChannel;

import java.security.Security;
import java.util.HashMap;
import java.util.Map;

import keystore.AndroidKeyStoreStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import startup.AnalyticsHub;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void installKeyStore() {
        // Adds the provider process-wide, once for the whole class.
        Security.addProvider(new AndroidKeyStoreStandIn());
    }

    @Test
    public void startCreatesTheAppObjectAndAnswersPluginCallsThroughTheEngine() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(MainApplication.class, activity.getApplication().getClass());
        assertNotNull(AnalyticsHub.getInstance(AnalyticsHub.DEFAULT_APP_NAME));

        // The channel name is the one the flutter_secure_storage plugin listens on.
        MethodChannel channel = new MethodChannel(activity.getFlutterEngine().getDartSide(), "plugins.it_nomads.com/flutter_secure_storage");
        Map<String, Object> write = new HashMap<>();
        write.put("key", "k");
        write.put("value", "v");
        Object[] read = new Object[1];
        // The write passes a null result, and the read follows it on the same channel.
        channel.invokeMethod("write", write, null);
        channel.invokeMethod("read", Map.of("key", "k"), new MethodChannel.Result() {
            public void success(Object result) {
                read[0] = result;
            }

            public void error(String code, String message, Object details) {
                read[0] = code;
            }

            public void notImplemented() {
            }
        });
        // Asserting right after invokeMethod relies on the reply arriving before the call returns.
        assertEquals("v", read[0]);
    }
}
