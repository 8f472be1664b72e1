package g5;

import static org.junit.Assert.assertTrue;

import app.events.CoreSdkStatus;
import app.logs.EnvironmentConfigSerializer;

import backend.BackendStandIn;

import com.vperfumes.SandboxRunner;

import dortatec.DeviceStorage;

import identity.UserIdentityTest;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import tracking.EventTrackerTest;

@RunWith(SandboxRunner.class)
public class LogoutTaskTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void start() throws Exception {
        backend = EventTrackerTest.startBackend("{}");
    }

    @AfterClass
    public static void stop() {
        backend.stop();
    }

    @Test
    public void logoutSendsTheOutgoingUsersEventsUnderItsId() throws Exception {
        DeviceStorage storage = CoreSdkStatus.getRepository(RuntimeEnvironment.getApplication(), UserIdentityTest.appInstance());
        UserIdentityTest.call("identifyUser", new JSONObject().put("identities", new JSONObject().put("uid", "u-leaving")));
        EventTrackerTest.await(() -> "u-leaving".equals(storage.getCurrentUserId()));
        // the identity's own sync is done before the event is tracked
        EventTrackerTest.await(() -> EventTrackerTest.reports(backend).stream().anyMatch(r -> r.contains("u-leaving")));
        // Blocks until a no-op submitted to the shared executor has run.
        EnvironmentConfigSerializer.executor.submit(() -> null).get();
        UserIdentityTest.call("trackEvent", new JSONObject().put("eventName", "BEFORE_LOGOUT"));
        // The event must be in local storage before logout, so the report that logout leads to can
        // include it.
        EventTrackerTest.await(() -> EventTrackerTest.stored(UserIdentityTest.appInstance(), "BEFORE_LOGOUT"));
        UserIdentityTest.call("logout", new JSONObject());
        // Only a report that holds both the event and u-leaving as unique_id passes, so one sent
        // under the id given after logout does not.
        EventTrackerTest.await(() -> backend.received().stream().anyMatch(r -> r.path.endsWith("v1/report/add")
                && r.body.contains("BEFORE_LOGOUT") && r.body.contains("\"unique_id\":\"u-leaving\"")));
    }


    @Test
    public void logoutClearsTheUsersIdentitiesAndItsId() throws Exception {
        // The storage comes from the instance named VPERFUMES_LOCAL; the identities are read back
        // from its attributes.
        DeviceStorage storage = CoreSdkStatus.getRepository(RuntimeEnvironment.getApplication(), CoreSdkStatus.getInstance("VPERFUMES_LOCAL"));
        UserIdentityTest.call("identifyUser", new JSONObject().put("identities", new JSONObject().put("uid", "u-out")));
        UserIdentityTest.await(() -> "u-out".equals(storage.getAttributes().get("uid")));
        // The id is taken before logout, so the wait below can tell that the id was replaced
        // rather than merely still set.
        String userId = storage.getCurrentUserId();
        UserIdentityTest.call("logout", new JSONObject());
        UserIdentityTest.await(() -> !userId.equals(storage.getCurrentUserId()) && storage.getAttributes().isEmpty());
        assertTrue(storage.getAttributes().isEmpty());
    }
}
