/*
 * Drives SessionController through GlobalApplicationLifecycleHandler's onStart and onStop and
 * through MainActivity launches under SandboxRunner. The tests compare the in-memory session with
 * the one stored in the repository. Lifecycle work runs off the test thread, so each check waits
 * with UserIdentityTest.await. Inactivity is simulated by moving the session's lastInteractionTime
 * back by the configured sessionInActiveDuration plus 1000 ms, rather than by sleeping. The tests
 * cover a reopen that keeps the session, a reopen after inactivity that starts a new one, UTM
 * extras on a relaunch, and a UTM deep link.
 */
package app.campaign2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import analytics.UserSession;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.events.CoreSdkStatus;
import app.lifecycle.logs.GlobalApplicationLifecycleHandler;

import com.vperfumes.SandboxRunner;

import identity.UserIdentityTest;

import android.content.Context;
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
        // Cleared, so the session awaited next must come from this test's app open.
        sessions.userSession = null;
        // what the process owner calls when the app comes to the foreground and goes away
        GlobalApplicationLifecycleHandler process = new GlobalApplicationLifecycleHandler(RuntimeEnvironment.getApplication());
        process.onStart(ProcessLifecycleOwner.get());
        UserIdentityTest.await(() -> sessions.userSession != null);
        String sessionId = sessions.userSession.sessionId;
        // the new session is stored before the app closes, so the close's store is the last one
        UserIdentityTest.await(() -> storedSession(sessions) != null && sessionId.equals(storedSession(sessions).sessionId));

        // Taken before onStop, so a stored time at or after it proves this close's store happened.
        long closed = System.currentTimeMillis();
        process.onStop(ProcessLifecycleOwner.get());
        UserIdentityTest.await(() -> storedTime(sessions) >= closed);
        long lastClose = sessions.userSession.lastInteractionTime;
        // The 5 ms pause makes the reopen's interaction time strictly greater than lastClose, so
        // the wait below can detect it.
        Thread.sleep(5);
        process.onStart(ProcessLifecycleOwner.get());
        UserIdentityTest.await(() -> sessions.userSession.lastInteractionTime > lastClose);
        // Same id: the reopen came within the inactive duration.
        assertEquals(sessionId, sessions.userSession.sessionId);

        // after the remote config's inactive duration the next open starts a new session
        long closing = System.currentTimeMillis();
        process.onStop(ProcessLifecycleOwner.get());
        UserIdentityTest.await(() -> storedTime(sessions) >= closing);
        // Example: with an inactive duration D, moving back by D + 1000 makes the gap at the next
        // open exceed D.
        sessions.userSession.lastInteractionTime -= sessions.sdkInstance.config.deviceAddMeta.sessionInActiveDuration + 1000;
        process.onStart(ProcessLifecycleOwner.get());
        UserIdentityTest.await(() -> !sessionId.equals(sessions.userSession.sessionId));
    }

    @Test
    public void aRelaunchAfterTheInactiveDurationStoresANewSessionWithItsSourceAndOneInsideKeepsIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SessionController sessions = CoreSdkStatus.getHandler(app, UserIdentityTest.appInstance());
        GlobalApplicationLifecycleHandler process = new GlobalApplicationLifecycleHandler(app);
        process.onStart(ProcessLifecycleOwner.get());
        UserIdentityTest.await(() -> sessions.userSession != null);
        long closing = System.currentTimeMillis();
        process.onStop(ProcessLifecycleOwner.get());
        // the app close keeps the session's last interaction time
        UserIdentityTest.await(() -> storedTime(sessions) >= closing);
        String oldId = sessions.userSession.sessionId;
        // Only the in-memory session is aged; the next app open reads it from there.
        sessions.userSession.lastInteractionTime -= sessions.sdkInstance.config.deviceAddMeta.sessionInActiveDuration + 1000;

        // The relaunch opens the activity with UTM extras before the app open, as the system does.
        String newId = relaunch(sessions, process);
        assertNotEquals(oldId, newId);
        assertEquals(newId, storedSession(sessions).sessionId);
        // The stored source comes from the launch's utm_source and utm_campaign extras.
        assertEquals("push", storedSession(sessions).source.source);
        assertEquals("summer", storedSession(sessions).source.getCampaignName());

        // The first relaunch's close just refreshed the interaction time, so a second relaunch
        // stays inside the duration and keeps the id.
        assertEquals(newId, relaunch(sessions, process));
    }

    private static UserSession storedSession(SessionController sessions) {
        return CoreSdkStatus.getRepository(sessions.context, sessions.sdkInstance).database.getSessionData();
    }

    /** The stored session's last interaction time, 0 until a session is stored. */
    private static long storedTime(SessionController sessions) {
        UserSession stored = storedSession(sessions);
        // Returning 0 before any store lets the waits compare against a close time without a null
        // check.
        return stored == null ? 0 : stored.lastInteractionTime;
    }

    /** Launches the activity with UTM extras as the system does after the app was closed: activity start, then app open. */
    private static String relaunch(SessionController sessions, GlobalApplicationLifecycleHandler process) throws Exception {
        Intent launch = new Intent(sessions.context, MainActivity.class).putExtra("utm_source", "push").putExtra("utm_campaign", "summer");
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class, launch).create().start();
        // Captured, so a later, larger value proves the app open was handled.
        long started = sessions.userSession.lastInteractionTime;
        Thread.sleep(5);
        process.onStart(ProcessLifecycleOwner.get());
        UserIdentityTest.await(() -> sessions.userSession.lastInteractionTime > started);
        // The activity stops before the process stops, matching the order in which an app closes.
        activity.stop().destroy();
        process.onStop(ProcessLifecycleOwner.get());
        return sessions.userSession.sessionId;
    }

    @Test
    public void launchingWithAUtmDeepLinkStoresTheSessionsSource() {
        SessionController sessions = CoreSdkStatus.getHandler(RuntimeEnvironment.getApplication(), UserIdentityTest.appInstance());
        // Cleared, so the source read below can only come from this launch.
        sessions.userSession = null;
        // The deep link's query carries the utm keys; the assertions follow start() directly, with
        // no wait.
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
