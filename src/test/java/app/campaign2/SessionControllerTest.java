package app.campaign2;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.events.CoreSdkStatus;
import app.lifecycle.logs.GlobalApplicationLifecycleHandler;

import com.vperfumes.SandboxRunner;

import identity.UserIdentityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(SandboxRunner.class)
public class SessionControllerTest {

    @Test
    public void appOpenStartsASessionAndAReopenKeepsIt() throws Exception {
        SessionController sessions = CoreSdkStatus.getHandler(RuntimeEnvironment.getApplication(), UserIdentityTest.appInstance());
        sessions.userSession = null;
        // what the process owner calls when the app comes to the foreground and goes away
        GlobalApplicationLifecycleHandler process = new GlobalApplicationLifecycleHandler(RuntimeEnvironment.getApplication());
        process.onStart(ProcessLifecycleOwner.get());
        UserIdentityTest.await(() -> sessions.userSession != null);
        String sessionId = sessions.userSession.sessionId;
        long opened = sessions.userSession.lastInteractionTime;

        process.onStop(ProcessLifecycleOwner.get());
        Thread.sleep(5);
        process.onStart(ProcessLifecycleOwner.get());
        UserIdentityTest.await(() -> sessions.userSession.lastInteractionTime > opened);
        assertEquals(sessionId, sessions.userSession.sessionId);
    }
}
