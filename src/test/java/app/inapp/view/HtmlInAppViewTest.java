/*
 * Drives the app under Robolectric. Each test registers the keystore provider, starts a backend
 * serving one HTML campaign, waits until the SDK is ready with no initialisation running, clears
 * cached campaigns, opens MainActivity and asks for an in-app over the engage MethodChannel. Views
 * are found by walking the decor view, and every wait goes through await, which keeps the main
 * looper running. close waits for show and fetch tasks to end before tearing down the activity and
 * the backend. Tracking is accepted either as a stored data point or as a request the backend
 * received.
 */
package app.inapp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;


import app.config2.SdkInstance;
import app.events.CoreSdkStatus;

import backend.BackendStandIn;

import bg.DataPointEntity;

import com.vperfumes.MainActivity;
import com.vperfumes.R;
import com.vperfumes.SandboxRunner;

import inapp.CampaignCache;

import io.flutter.plugin.common.MethodChannel;

import java.security.Security;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import keystore.AndroidKeyStoreStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** An HTML campaign served by the backend, shown on app open: its stored page, back press and auto-dismiss. */
@RunWith(SandboxRunner.class)
public class HtmlInAppViewTest {
    /**
     * Holds no double quote or backslash, so it can be spliced unescaped into the campaign JSON
     * and still be compared verbatim with what the WebView loads.
     */
    static final String PAGE = "<html><body>Oud week: 20% off</body></html>";

    private BackendStandIn backend;
    private ActivityController<MainActivity> controller;
    private SdkInstance sdkInstance;
    private Context context;
    private MethodChannel channel;

    /**
     * Searches depth-first in child order and returns the first WebView found, or null when there
     * is none; null is how the tests tell that the campaign is off screen.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            WebView found = findWebView(group.getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Waits up to 15 s for the condition, running the main looper meanwhile. */
    public static void await(Callable<Boolean> condition, String message) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        // The condition is checked before sleeping, so one that already holds returns at once;
        // idling the main looper each round lets posted UI work run.
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The condition is asked once more so that a pass right at the deadline still counts, and
        // a failure reports the message.
        assertTrue(message, condition.call());
    }

    /** The app opens with the backend serving one HTML campaign, and the Flutter side asks for an in-app. */
    private View openAppWithCampaign(long dismissInterval) throws Exception {
        Security.addProvider(new AndroidKeyStoreStandIn());
        backend = BackendStandIn.start();
        backend.answer("v1/inapps/meta", "{\"campaigns\":[{\"campaign_id\":\"h1\",\"campaign_name\":\"Oud week\","
                + "\"campaign_context\":{\"cid\":\"h1\"},\"inapp_type\":\"HTML\",\"template_type\":\"POP_UP\","
                + "\"position\":\"ANY\",\"screen_name\":null,\"contexts\":[],\"delay\":0,\"dismiss_interval\":" + dismissInterval
                + ",\"trigger_event\":null,\"html\":\"" + PAGE + "\"}]}");
        context = RuntimeEnvironment.getApplication();
        String appId = context.getString(R.string.sdk_app_id);
        sdkInstance = CoreSdkStatus.getInstance(appId);
        await(() -> core.SdkStatus.get(sdkInstance).mgr.isReady && !sdkInstance.taskHandler.runningTags.contains("SETUP_INITIALISATION"), "the SDK did not start");
        // the campaigns an earlier test in this process synced go
        CampaignCache.getDatabase(context, sdkInstance).reset();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        channel = new MethodChannel(controller.get().getFlutterEngine().getDartSide(), "com.vperfumes/engage");
        showInApp();
        View decor = controller.get().getWindow().getDecorView();
        await(() -> findWebView(decor) != null, "the HTML campaign is not on screen");
        return decor;
    }

    private void showInApp() {
        // The request carries the SDK instance's appId under accountMeta and passes no result
        // callback.
        channel.invokeMethod("showInApp", Map.of("accountMeta", Map.of("appId", sdkInstance.instanceMeta.appId)), null);
    }

    @After
    public void close() throws Exception {
        // a show still under way ends on this screen, not on the next test's
        if (sdkInstance != null) await(() -> !sdkInstance.taskHandler.runningTags.contains("INAPP_SHOW_TASK")
                && !sdkInstance.taskHandler.runningTags.contains("FETCH_IN_APP_META_TASK"), "a show request did not end");
        ShadowLooper.idleMainLooper();
        // The null checks cover a test that failed before it opened the app; the one-second idle
        // after this lets work posted by the teardown run before the backend stops.
        if (controller != null) controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        if (backend != null) backend.stop();
    }

    @Test
    public void theCampaignLoadsItsStoredPage() throws Exception {
        WebView webView = findWebView(openAppWithCampaign(0));
        await(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null, "nothing loaded");
        assertEquals(PAGE, shadowOf(webView).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void backPressDismissesTheCampaignAndTheNextOneMayShow() throws Exception {
        View decor = openAppWithCampaign(0);
        View container = (View) findWebView(decor).getParent();
        while (!container.isFocused() && container.getParent() instanceof View) container = (View) container.getParent();
        assertTrue("the in-app does not hold the focus", container.isFocused());
        // dispatchKeyEvent must return true, meaning the in-app consumed the back press.
        assertTrue(container.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNull("the back press left the in-app on screen", findWebView(decor));
        // stored, or already sent by a flush
        await(() -> ((crash.StorageHelper) CoreSdkStatus.getRepository(context, sdkInstance).database).getDataPoints().stream()
                .anyMatch(p -> ((DataPointEntity) p).details.contains("MOE_IN_APP_DISMISSED") && ((DataPointEntity) p).details.contains("h1"))
                || backend.received().stream().anyMatch(r -> r.body.contains("MOE_IN_APP_DISMISSED") && r.body.contains("h1")),
                "the back press was not tracked");
        // The dismissed campaign must also be gone from ShownCampaignTracker's list of shown
        // campaigns.
        assertTrue(repository.ShownCampaignTracker.shownCampaigns.stream().noneMatch(c -> c.campaignId.equals("h1")));

        // Asking again must show a campaign, which proves that the dismissal freed the screen for
        // the next one.
        showInApp();
        await(() -> findWebView(decor) != null, "no in-app could show after the back press");
    }

    @Test
    public void aClosedScreenTakesItsCampaignAlongAndTheNextScreenMayShowOne() throws Exception {
        openAppWithCampaign(0);
        // Destroys the activity while its campaign is on screen; the new activity must still be
        // able to show an in-app.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        View decor = controller.get().getWindow().getDecorView();
        showInApp();
        await(() -> findWebView(decor) != null, "the closed screen's campaign still blocks in-apps");
    }

    @Test
    public void autoDismissTakesTheCampaignOffAfterItsIntervalAndTracksIt() throws Exception {
        View decor = openAppWithCampaign(2);
        // With the interval at 2, one second of main-looper time must leave the campaign up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull("dismissed before its interval", findWebView(decor));
        await(() -> {
            // Each poll advances the main looper by another second, so the clock passes the
            // interval within a few rounds.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return findWebView(decor) == null;
        }, "the in-app stayed after its interval");
        await(() -> ((crash.StorageHelper) CoreSdkStatus.getRepository(context, sdkInstance).database).getDataPoints().stream()
                .anyMatch(p -> ((DataPointEntity) p).details.contains("MOE_IN_APP_AUTO_DISMISS") && ((DataPointEntity) p).details.contains("h1"))
                || backend.received().stream().anyMatch(r -> r.body.contains("MOE_IN_APP_AUTO_DISMISS") && r.body.contains("h1")),
                "the auto-dismiss was not tracked");
    }
}
