package tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.config2.SdkInstance;
import app.events.CoreSdkStatus;

import backend.BackendStandIn;

import bg.DataPointEntity;

import com.vperfumes.SandboxRunner;

import identity.UserIdentityTest;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(SandboxRunner.class)
public class EventTrackerTest {
    private static BackendStandIn backend;

    /** A backend that answers the start's remote config sync with config, once earlier starts are done. */
    public static BackendStandIn startBackend(String config) throws Exception {
        // A new backend is started only after no instance is still running its
        // SETUP_INITIALISATION task.
        await(() -> CoreSdkStatus.getAllInstances().values().stream().noneMatch(i -> i.taskHandler.runningTags.contains("SETUP_INITIALISATION")));
        BackendStandIn started = BackendStandIn.start();
        started.answer("v1/sdkconfig", config);
        return started;
    }

    /** Waits up to ten seconds, counted in sleeps: the sandbox's clock can jump. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 sleeps of 20 ms make up the ten seconds, and the loop stops as soon as the condition
        // holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        // The condition is checked once more, so a wait that timed out fails here with an
        // AssertionError.
        assertTrue(condition.getAsBoolean());
    }

    public static List<String> reports(BackendStandIn backend) {
        // Returns the bodies of report requests in arrival order.
        return backend.received().stream().filter(r -> r.path.endsWith("v1/report/add")).map(r -> r.body).toList();
    }

    public static boolean stored(SdkInstance sdkInstance, String eventName) {
        return CoreSdkStatus.getRepository(RuntimeEnvironment.getApplication(), sdkInstance).database.getDataPoints().stream()
                .anyMatch(p -> ((DataPointEntity) p).details.contains("\"" + eventName + "\""));
    }

    @BeforeClass
    public static void start() throws Exception {
        // Sets an event batch count of 3 and a blacklist holding BLOCKED_EVENT.
        backend = startBackend("{\"e_b_c\":3,\"b_e\":[\"BLOCKED_EVENT\"]}");
    }

    @AfterClass
    public static void stop() {
        backend.stop();
    }

    @Test
    public void batchCountSendsTheEventsInTheForegroundAndABlacklistedEventIsNeverStored() throws Exception {
        SdkInstance sdkInstance = UserIdentityTest.appInstance();
        await(() -> sdkInstance.config.additionalAttributes.eventBatchCount == 3);
        // The blocked event comes first, and the three BATCH_ events alone reach the batch count
        // of 3.
        for (String name : new String[] {"BLOCKED_EVENT", "BATCH_1", "BATCH_2", "BATCH_3"}) {
            UserIdentityTest.call("trackEvent", new JSONObject().put("eventName", name));
        }
        await(() -> reports(backend).stream().anyMatch(body -> body.contains("BATCH_")));
        // Waiting for the tracking tasks to finish gives the blocked event time to be handled
        // before its absence is checked.
        await(() -> !sdkInstance.taskHandler.runningTags.contains("TRACK_EVENT"));
        assertTrue(reports(backend).stream().noneMatch(body -> body.contains("BLOCKED_EVENT")));
        assertFalse(stored(sdkInstance, "BLOCKED_EVENT"));
    }

    @Test
    public void flushEventIsSentAtOnceAndEachEventTrackedWhileItIsBatchedIsSentOnce() throws Exception {
        SdkInstance sdkInstance = UserIdentityTest.appInstance();
        await(() -> sdkInstance.config.additionalAttributes.eventBatchCount == 3);
        // A flush event comes before and after 40 ordinary events, which pass the batch count of 3
        // many times while flushes are under way.
        UserIdentityTest.call("trackEvent", new JSONObject().put("eventName", "NOTIFICATION_RECEIVED_MOE"));
        for (int i = 0; i < 40; i++) {
            UserIdentityTest.call("trackEvent", new JSONObject().put("eventName", "AFTER_FLUSH_" + i));
        }
        UserIdentityTest.call("trackEvent", new JSONObject().put("eventName", "NOTIFICATION_RECEIVED_MOE"));
        await(() -> reports(backend).stream().anyMatch(body -> body.contains("NOTIFICATION_RECEIVED_MOE")));
        // Waits until the last event has been reported, no tracking task is running and no batch
        // is left waiting to be sent.
        await(() -> String.join("", reports(backend)).contains("\"EVENT_ACTION\":\"AFTER_FLUSH_39\"") && !sdkInstance.taskHandler.runningTags.contains("TRACK_EVENT")
                && CoreSdkStatus.getRepository(RuntimeEnvironment.getApplication(), sdkInstance).database.getBatchedData().isEmpty());
        String sent = String.join("", reports(backend));
        for (int i = 0; i < 40; i++) {
            // Split with limit -1 keeps trailing empty pieces, so pieces minus one is the number
            // of occurrences: one occurrence at the very end gives two pieces, and 2 - 1 = 1. The
            // closing quote keeps AFTER_FLUSH_1 from matching AFTER_FLUSH_10.
            assertEquals("AFTER_FLUSH_" + i, 1, sent.split("\"EVENT_ACTION\":\"AFTER_FLUSH_" + i + "\"", -1).length - 1);
        }
    }
}
