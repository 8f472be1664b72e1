package g5;

import static org.junit.Assert.assertTrue;

import app.events.CoreSdkStatus;

import com.vperfumes.SandboxRunner;

import dortatec.DeviceStorage;

import identity.UserIdentityTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(SandboxRunner.class)
public class LogoutTaskTest {

    @Test
    public void logoutClearsTheUsersIdentitiesAndItsId() throws Exception {
        DeviceStorage storage = CoreSdkStatus.getRepository(RuntimeEnvironment.getApplication(), CoreSdkStatus.getInstance("VPERFUMES_LOCAL"));
        UserIdentityTest.call("identifyUser", new JSONObject().put("identities", new JSONObject().put("uid", "u-out")));
        UserIdentityTest.await(() -> "u-out".equals(storage.getAttributes().get("uid")));
        String userId = storage.getCurrentUserId();
        UserIdentityTest.call("logout", new JSONObject());
        UserIdentityTest.await(() -> !userId.equals(storage.getCurrentUserId()) && storage.getAttributes().isEmpty());
        assertTrue(storage.getAttributes().isEmpty());
    }
}
