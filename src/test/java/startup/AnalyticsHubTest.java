/*
 * Checks how AnalyticsHub instances are registered by name, told of foreground changes and torn
 * down. Two hubs are created from the same FirebaseOptions. The background state change is
 * delivered through ForegroundListener's shared instance, and only a hub whose backgroundTracking
 * flag is set passes it on to its listeners.
 */
package startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHubTest {

    @Test
    public void hubIsFoundByNameAndToldOfForegroundChangesWhileTracking() {
        FirebaseOptions options = new FirebaseOptions("1:123:android:abc", "key", "project", null, null, null, "123");
        // The hub is created as " shop " but found as "shop", so the name is trimmed before
        // registration.
        AnalyticsHub hub = AnalyticsHub.create(RuntimeEnvironment.getApplication(), options, " shop ");
        AnalyticsHub quiet = AnalyticsHub.create(RuntimeEnvironment.getApplication(), options, "quiet");
        assertSame(hub, AnalyticsHub.getInstance("shop"));
        // A second hub with an already registered name is refused.
        assertThrows(IllegalStateException.class, () -> AnalyticsHub.create(RuntimeEnvironment.getApplication(), options, "shop"));

        List<Boolean> told = new ArrayList<>();
        hub.backgroundListeners.add(told::add);
        quiet.backgroundListeners.add(told::add);
        // Only hub turns tracking on; quiet keeps its listener but is not told.
        hub.backgroundTracking.set(true);
        ((ForegroundListener) ForegroundListener.instanceRef.get()).onBackgroundStateChanged(true);
        // A single true shows that exactly one hub, the tracking one, passed the change on.
        assertEquals(List.of(true), told);

        // After delete, the name no longer resolves and the hub refuses to hand out components
        // such as its Context.
        hub.delete();
        assertThrows(IllegalStateException.class, () -> AnalyticsHub.getInstance("shop"));
        assertThrows(IllegalStateException.class, () -> hub.get(android.content.Context.class));
    }
}
