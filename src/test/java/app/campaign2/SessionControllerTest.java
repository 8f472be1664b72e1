package app.campaign2;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.events.CoreSdkStatus;
import app.lifecycle.logs.GlobalApplicationLifecycleHandler;

import com.vperfumes.SandboxRunner;

import identity.UserIdentityTest;

import android.content.Intent;
import android.net.Uri;

import com.vperfumes.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(SandboxRunner.class)
public class SessionControllerTest {

    @Test
    public void appOpenStartsASessionAReopenKeepsItAndAnOpenAfterInactivityStartsANewOne() throws Exception {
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

        // after the remote config's inactive duration the next open starts a new session
        process.onStop(ProcessLifecycleOwner.get());
        sessions.userSession.lastInteractionTime -= sessions.sdkInstance.config.deviceAddMeta.sessionInActiveDuration + 1000;
        process.onStart(ProcessLifecycleOwner.get());
        UserIdentityTest.await(() -> !sessionId.equals(sessions.userSession.sessionId));
    }

    @Test
    public void launchingWithAUtmDeepLinkStoresTheSessionsSource() {
        SessionController sessions = CoreSdkStatus.getHandler(RuntimeEnvironment.getApplication(), UserIdentityTest.appInstance());
        sessions.userSession = null;
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vperfumes.test/offer?utm_source=newsletter&utm_campaign=spring"));
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class, launch).create().start();
        try {
            assertEquals("newsletter", sessions.userSession.source.source);
            assertEquals("spring", sessions.userSession.source.getCampaignName());
        } finally {
            activity.stop().destroy();
        }
    }
}
