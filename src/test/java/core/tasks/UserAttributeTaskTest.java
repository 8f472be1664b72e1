package core.tasks;

import app.events.CoreSdkStatus;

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
public class UserAttributeTaskTest {
    /**
     * One backend serves every test in the class; it is started once before them and stopped once
     * after them.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void start() throws Exception {
        // The backend is started with an empty JSON object as its answer.
        backend = EventTrackerTest.startBackend("{}");
    }

    @AfterClass
    public static void stop() {
        backend.stop();
    }

    @Test
    public void afterAnAliasTheNextReportCarriesTheNewId() throws Exception {
        // The storage is read again on every poll below, so a current user id written by the SDK
        // after this line is still seen.
        DeviceStorage storage = CoreSdkStatus.getRepository(RuntimeEnvironment.getApplication(), UserIdentityTest.appInstance());
        UserIdentityTest.call("setUserAttribute", new JSONObject().put("name", "USER_ATTRIBUTE_UNIQUE_ID").put("value", "u-first").put("type", "general"));
        // Waiting here keeps the alias from being set before the first id is stored.
        EventTrackerTest.await(() -> "u-first".equals(storage.getCurrentUserId()));
        UserIdentityTest.call("setAlias", new JSONObject().put("alias", "u-second"));
        EventTrackerTest.await(() -> "u-second".equals(storage.getCurrentUserId()));
        UserIdentityTest.call("trackEvent", new JSONObject().put("eventName", "NOTIFICATION_RECEIVED_MOE").put("eventAttributes",
                new JSONObject().put("generalAttributes", new JSONObject().put("marker", "after-alias"))));
        // A report only matches if it carries both the marker and the aliased id, so a report
        // still carrying u-first cannot pass.
        EventTrackerTest.await(() -> backend.received().stream().anyMatch(r -> r.path.endsWith("v1/report/add")
                && r.body.contains("after-alias") && r.body.contains("\"unique_id\":\"u-second\"")));
    }
}
