/*
 * Serves in-app campaigns from BackendStandIn and checks which one ends up on screen when several
 * are eligible. start serves the given campaigns, waits for the SDK to be ready and clears
 * campaigns stored by earlier tests. openScreen launches MainActivity and waits until the sync has
 * filled the campaign cache. shows then searches the decor view for a WebView whose last loaded
 * HTML contains a given text. close runs after each test: it waits for any show task to end, stops
 * the test sync and resets in-app state, then destroys the activity and stops the backend.
 */
package inapp;

import static app.inapp.view.HtmlInAppViewTest.await;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.config.NotificationConfig;
import app.config.PushConfig;
import app.config2.SdkInstance;
import app.events.CoreSdkStatus;
import app.notification2.PushNotificationTest;

import backend.BackendStandIn;

import com.vperfumes.MainActivity;
import com.vperfumes.R;
import com.vperfumes.SandboxRunner;

import java.security.Security;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import keystore.AndroidKeyStoreStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Which of several eligible campaigns the app shows: past one that can't be built, and a test push's own. */
@RunWith(SandboxRunner.class)
public class ShowCampaignTest {
    /**
     * The fields are set by start and openScreen and read by close. Each one is null-checked there
     * because a test can fail before it is assigned.
     */
    private BackendStandIn backend;
    private ActivityController<MainActivity> controller;
    private SdkInstance sdkInstance;
    private Application app;

    /**
     * Builds one campaign's JSON. A null page leaves out the html field, so
     * campaign("n1","NATIVE",null) gives a native campaign with no markup, while
     * campaign("h1","HTML","Oud week") embeds <html><body>Oud week</body></html>.
     */
    private static String campaign(String id, String type, String page) {
        return "{\"campaign_id\":\"" + id + "\",\"campaign_name\":\"" + id + "\",\"inapp_type\":\"" + type
                + "\",\"template_type\":\"POP_UP\",\"screen_name\":null,\"contexts\":[],\"delay\":0,\"dismiss_interval\":0,"
                + "\"trigger_event\":null" + (page == null ? "" : ",\"html\":\"<html><body>" + page + "</body></html>\"") + "}";
    }

    /**
     * Unlike a plain WebView search, this matches on content. It reads the shadow's last
     * loadDataWithBaseURL call, so a WebView that has loaded nothing yields false.
     */
    private static boolean shows(View view, String page) {
        if (view instanceof WebView) {
            return shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null
                    && shadowOf((WebView) view).getLastLoadDataWithBaseURL().data.contains(page);
        }
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), page)) return true;
        }
        return false;
    }

    /** The app starts with the backend serving these campaigns. */
    private void start(String... campaigns) throws Exception {
        Security.addProvider(new AndroidKeyStoreStandIn());
        backend = BackendStandIn.start();
        // The campaigns are joined in the order given, which both tests rely on to place the
        // campaign that should not show first.
        backend.answer("v1/inapps/meta", "{\"campaigns\":[" + String.join(",", campaigns) + "]}");
        app = RuntimeEnvironment.getApplication();
        sdkInstance = CoreSdkStatus.getInstance(app.getString(R.string.sdk_app_id));
        // Uses HtmlInAppViewTest.await, imported statically, which takes a failure message.
        await(() -> core.SdkStatus.get(sdkInstance).mgr.isReady && !sdkInstance.taskHandler.runningTags.contains("SETUP_INITIALISATION"), "the SDK did not start");
        // the campaigns an earlier test in this process synced go
        CampaignCache.getDatabase(app, sdkInstance).reset();
    }

    /** The app's screen opens, and with it the campaigns are synced; answers the screen. */
    private View openScreen() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A non-empty cache state means the app open's sync has stored at least one campaign.
        await(() -> !CampaignCache.getCache(sdkInstance).state.isEmpty(), "the app open did not sync the campaigns");
        return controller.get().getWindow().getDecorView();
    }

    @After
    public void close() throws Exception {
        if (sdkInstance != null) {
            // Reset only happens once no INAPP_SHOW_TASK is running, so the show request started
            // by the test has ended first.
            await(() -> !sdkInstance.taskHandler.runningTags.contains("INAPP_SHOW_TASK"), "a show request did not end");
            CampaignCache.getController(sdkInstance).stopTestSync();
            CampaignCache.getController(sdkInstance).reset(app);
        }
        // The main looper is idled before the activity is destroyed, so work already posted to it
        // runs.
        ShadowLooper.idleMainLooper();
        if (controller != null) controller.pause().stop().destroy();
        // One second of looper time runs the delayed work posted by the lifecycle calls before the
        // backend stops.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        if (backend != null) backend.stop();
    }

    @Test
    public void aCampaignThatCannotBeBuiltGivesWayToTheNextEligibleOne() throws Exception {
        // a native campaign without its container can't be built
        start(campaign("n1", "NATIVE", null), campaign("h1", "HTML", "Oud week"));
        // The native campaign n1 comes first in the served list, and h1 follows it.
        View decor = openScreen();
        await(() -> shows(decor, "Oud week"), "the campaign that could not be built kept the next one from showing");
    }

    @Test
    public void aTestPushShowsItsOwnCampaignOnTheNextAppOpen() throws Exception {
        start(campaign("a1", "HTML", "App open"), campaign("b1", "HTML", "Tested"));
        // The push config and permission are set up as in PushToInAppTest, so the test push is
        // handled and can start a session.
        sdkInstance.initConfig.pushConfig = new PushConfig(new NotificationConfig(R.drawable.ic_push_small, -1, -1, false, true, true, false), true);
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        Map<String, Object> payload = PushNotificationTest.payload("campaign-test-b1");
        // The entry names b1, the second served campaign, so seeing it rather than the first shows
        // the test session's own campaign takes precedence.
        payload.put("moe_inapp", "{\"cid\":\"b1\",\"isTest\":true,\"timeDelay\":0}");
        PushNotificationTest.passPushPayload(app, payload);
        // The session must exist before the screen opens, so the app open already sees it.
        await(() -> CampaignCache.getCache(sdkInstance).testSession != null, "the test push started no session");
        View decor = openScreen();
        await(() -> shows(decor, "Tested"), "the test push did not show its campaign");
        // a1 is listed first and would otherwise be eligible too, so this assertion checks that it
        // was not shown.
        assertFalse("the first campaign showed instead", shows(decor, "App open"));
    }
}
