/*
 * Checks that ActivityTrackingHub holds MainActivity once it is set up and holds nothing after the
 * activity stops, starting only once InAppManager.handler exists.
 */
package app.runtime;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.inapp.InAppManager;

import com.vperfumes.MainActivity;
import com.vperfumes.SandboxRunner;

import identity.UserIdentityTest;

import inapp.ActivityTrackingHub;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(SandboxRunner.class)
public class GlobalActivityLifecycleObserverTest {

    @Test
    public void theShownActivityIsTrackedUntilItStops() throws Exception {
        UserIdentityTest.await(() -> InAppManager.handler != null);
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(activity.get(), ActivityTrackingHub.getActivity());
        // Pause and stop are both driven, in lifecycle order, before the hub is read again.
        activity.pause().stop();
        assertNull(ActivityTrackingHub.getActivity());
        // lets the process owner send its delayed stop, which the next test's start needs
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
