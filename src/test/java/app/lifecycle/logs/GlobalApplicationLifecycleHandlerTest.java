/*
 * Checks that an activity's setup marks the SDK as in the foreground, and that its pause and stop
 * clear that flag once the main looper runs a second ahead. The same stop must also run the sync
 * listeners in CampaignMapper's static list. A latch counted down by a temporary listener records
 * that background work. The listener is removed in finally, because the static list outlives this
 * test.
 */
package app.lifecycle.logs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;


import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import listeners.SyncListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import sdk.SdkUtils;

@RunWith(com.vperfumes.SandboxRunner.class)
public class GlobalApplicationLifecycleHandlerTest {

    @Test
    public void activityStartAndStopRunForegroundAndBackgroundWork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // One count is enough: a single listener call proves the background work ran.
        CountDownLatch background = new CountDownLatch(1);
        SyncListener listener = context -> background.countDown();
        CampaignMapper.listeners.add(listener);
        try {
            ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
            assertTrue(SdkUtils.isForeground);
            activity.pause().stop();
            // the process owner sends its stop after a short delay on the main looper
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertFalse(SdkUtils.isForeground);
            // The latch may be counted down off the test thread, so the test waits for it for up
            // to five seconds rather than checking it at once.
            assertTrue(background.await(5, TimeUnit.SECONDS));
        } finally {
            CampaignMapper.listeners.remove(listener);
        }
    }
}
