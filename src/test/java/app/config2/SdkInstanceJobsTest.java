/*
 * Checks two things. CoreSdkStatus keeps one instance per app id, and the last one added becomes
 * the default. TaskHandler refuses a second job flagged true while one with the same tag is
 * running, and accepts it once that tag is released.
 */
package app.config2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.events.CoreSdkStatus;
import app.initialisation.InitConfig;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.config.DefaultSdkConfig;
import taskmanager.Job;
import taskmanager.TaskHandler;

@RunWith(RobolectricTestRunner.class)
public class SdkInstanceJobsTest {

    private static SdkInstance instance(String appId) {
        return new SdkInstance(new InstanceInfo(appId, true), new InitConfig(appId), DefaultSdkConfig.Companion.createDefaultConfig());
    }

    @Test
    public void registryKeepsOneInstancePerAppIdAndTheLastDefault() {
        SdkInstance first = instance("APP_ONE");
        SdkInstance second = instance("APP_TWO");
        // Same app id as the first instance, but a separate object that replaces it.
        SdkInstance again = instance("APP_ONE");
        CoreSdkStatus.addInstance(first);
        CoreSdkStatus.addInstance(second);
        CoreSdkStatus.addInstance(again);
        assertSame(again, CoreSdkStatus.getInstance("APP_ONE"));
        assertSame(again, CoreSdkStatus.defaultInstance);
        assertTrue(CoreSdkStatus.getAllInstances().containsValue(second));
        assertFalse(CoreSdkStatus.getAllInstances().containsValue(first));
    }

    @Test
    public void replaceableJobIsRefusedUntilTheRunningOneWithItsTagEnds() throws Exception {
        TaskHandler handler = instance("APP_JOBS").taskHandler;
        // release holds the first job open. ran reaches zero only after two jobs run: the first
        // and the one accepted after it ends.
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch ran = new CountDownLatch(2);
        assertTrue(handler.execute(new Job("SYNC", true, () -> {
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            ran.countDown();
        })));
        // Refused while the first SYNC job runs, so its countDown never happens.
        assertFalse(handler.execute(new Job("SYNC", true, ran::countDown)));
        release.countDown();
        long deadline = System.currentTimeMillis() + 5000;
        // Polls for up to five seconds for the tag to leave runningTags.
        while (handler.runningTags.contains("SYNC") && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertTrue(handler.execute(new Job("SYNC", true, ran::countDown)));
        // The count reaches zero only if both the first and the third job ran.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
