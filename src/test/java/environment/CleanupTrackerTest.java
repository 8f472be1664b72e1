/*
 * Checks how CleanupTracker builds the in-app config: with nothing stored it uses the defaults,
 * and a stored server config under CONFIG_KEY overrides only the keys it holds.
 */
package environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.config2.SdkInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.config.InAppConfigMeta;
import storage.StorageRegistry;
import storage.StorageRegistryTest;

@RunWith(RobolectricTestRunner.class)
public class CleanupTrackerTest {

    @Test
    public void storedServerConfigKeepsDefaultsForAbsentKeys() {
        Context context = RuntimeEnvironment.getApplication();
        SdkInstance sdkInstance = StorageRegistryTest.instance("configApp", false);
        // With nothing stored, isEnabled is true; this default object is the baseline for the
        // final checks.
        InAppConfigMeta none = new CleanupTracker(5).buildConfig(context, sdkInstance);
        assertTrue(none.isEnabled);

        // Per the assertions below, "blocked" turns isEnabled off, "debug" gives log level 4,
        // "allowed" turns logging on and e_b_c gives a batch count of 50; the unknown future_key
        // is ignored without failing the build.
        StorageRegistry.getOrCreateInstance(context, sdkInstance).config.putString(CleanupTracker.CONFIG_KEY,
                "{\"a_s\":\"blocked\",\"log_level\":\"debug\",\"s_log\":\"allowed\",\"e_b_c\":50,\"future_key\":1}");
        InAppConfigMeta config = new CleanupTracker(5).buildConfig(context, sdkInstance);
        assertFalse(config.isEnabled);
        assertEquals(4, config.logSettings.logLevel);
        assertTrue(config.logSettings.isLoggingEnabled);
        assertEquals(50, config.additionalAttributes.eventBatchCount);
        // Keys the server left out keep the defaults of the built-in config.
        assertEquals(none.dataSyncInterval, config.dataSyncInterval);
        assertEquals(none.additionalAttributes.periodicFlushTime, config.additionalAttributes.periodicFlushTime);
        assertEquals(none.rttConfig, config.rttConfig);
    }
}
