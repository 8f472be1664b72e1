package reports;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.config2.SdkInstance;
import app.lifecycle.logs.GlobalApplicationLifecycleHandler;

import backend.BackendStandIn;

import com.vperfumes.SandboxRunner;

import identity.UserIdentityTest;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import tracking.EventTrackerTest;

@RunWith(SandboxRunner.class)
public class ReportsManagerTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void start() throws Exception {
        // With a batch count of 1000, the single event tracked below cannot reach the count, so
        // its report has to come from the periodic flush.
        backend = EventTrackerTest.startBackend("{\"p_f_t\":1,\"e_b_c\":1000}");
    }

    @AfterClass
    public static void stop() {
        backend.stop();
    }

    @Test
    public void appOpenFlushesEveryPeriodicFlushTimeUntilTheAppCloses() throws Exception {
        SdkInstance sdkInstance = UserIdentityTest.appInstance();
        // Waits until the synced config is applied before tracking anything.
        EventTrackerTest.await(() -> sdkInstance.config.additionalAttributes.periodicFlushTime == 1L);
        UserIdentityTest.call("trackEvent", new JSONObject().put("eventName", "PERIODIC_EVENT"));
        // The event must be stored locally before the foreground start, so the first flush has
        // something to send.
        EventTrackerTest.await(() -> EventTrackerTest.stored(sdkInstance, "PERIODIC_EVENT"));
        // what the process owner calls when the app comes to the foreground and goes away
        GlobalApplicationLifecycleHandler process = new GlobalApplicationLifecycleHandler(RuntimeEnvironment.getApplication());
        process.onStart(ProcessLifecycleOwner.get());
        EventTrackerTest.await(() -> EventTrackerTest.reports(backend).stream().anyMatch(body -> body.contains("PERIODIC_EVENT")));
        process.onStop(ProcessLifecycleOwner.get());
        // onStop ends the periodic flushes by clearing the static scheduler.
        EventTrackerTest.await(() -> ReportsManager.scheduler == null);
    }
}
