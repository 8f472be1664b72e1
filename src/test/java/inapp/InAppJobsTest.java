/*
 * Runs an app open end to end against BackendStandIn, whose in-app meta answer holds two
 * campaigns: an HTML pop-up and a self-handled one with a dismiss interval of 30. The test waits
 * for SDK initialisation, clears campaigns left by earlier tests, launches MainActivity and
 * requests in-apps over the engage channel. It then polls the decor view for a WebView while
 * idling the main looper. Next it asks for the self-handled campaign and reads the event queued
 * for Flutter from CoreInstance's pending events, because no Dart side has initialised the app id.
 * The activity is torn down before the test ends, and the backend is stopped in finally.
 */
package inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;


import app.config2.SdkInstance;
import app.events.CoreSdkStatus;

import backend.BackendStandIn;

import com.vperfumes.MainActivity;
import com.vperfumes.R;
import com.vperfumes.SandboxRunner;

import io.flutter.plugin.common.MethodChannel;

import java.security.Security;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import keystore.AndroidKeyStoreStandIn;

import org.junit.Test;
import yj.CoreInstance;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(SandboxRunner.class)
public class InAppJobsTest {

    /**
     * Campaign c1 is HTML with inline markup. Campaign c2 is SELF_HANDLED with payload
     * {"offer":"10%"} and dismiss_interval 30, which are the values the assertions on the Flutter
     * event look for.
     */
    static final String HTML_META = "{\"campaigns\":[{\"campaign_id\":\"c1\",\"campaign_name\":\"Welcome\","
            + "\"campaign_context\":{\"cid\":\"c1\"},\"inapp_type\":\"HTML\",\"template_type\":\"POP_UP\","
            + "\"position\":\"ANY\",\"screen_name\":null,\"contexts\":[],\"delay\":0,\"dismiss_interval\":0,"
            + "\"trigger_event\":null,\"html\":\"<html><body>Hi</body></html>\"},"
            + "{\"campaign_id\":\"c2\",\"campaign_name\":\"Offer\",\"template_type\":\"SELF_HANDLED\",\"screen_name\":null,"
            + "\"contexts\":[],\"delay\":0,\"dismiss_interval\":30,\"trigger_event\":null,\"payload\":{\"offer\":\"10%\"}}]}";

    /**
     * Depth-first walk of the view tree that returns true at the first WebView found. A view that
     * is not a ViewGroup ends its branch with false.
     */
    private static boolean hasWebView(View view) {
        if (view instanceof WebView) return true;
        if (!(view instanceof ViewGroup)) return false;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (hasWebView(group.getChildAt(i))) return true;
        }
        return false;
    }

    @Test
    public void appOpenFetchesTheMetaShowsTheHtmlCampaignAndHandsTheSelfHandledOneToFlutter() throws Exception {
        // Adds AndroidKeyStoreStandIn to the JCA provider list before any SDK work in this test
        // runs.
        Security.addProvider(new AndroidKeyStoreStandIn());
        BackendStandIn backend = BackendStandIn.start();
        try {
            // Only the meta path gets an answer here. The assertion further down also checks the
            // request body that this path received.
            backend.answer("v1/inapps/meta", HTML_META);
            Context context = RuntimeEnvironment.getApplication();
            String appId = context.getString(R.string.sdk_app_id);
            SdkInstance sdkInstance = CoreSdkStatus.getInstance(appId);
            // Waits up to 5 seconds for mgr.isReady and for the SETUP_INITIALISATION task to
            // finish. No assertion follows the loop, so a timeout carries on and only fails at a
            // later check.
            long deadline = System.currentTimeMillis() + 5000;
            while ((!core.SdkStatus.get(sdkInstance).mgr.isReady || sdkInstance.taskHandler.runningTags.contains("SETUP_INITIALISATION")) && System.currentTimeMillis() < deadline) Thread.sleep(20);
            // this application's start has finished; the campaigns an earlier test in this process synced go
            CampaignCache.getDatabase(context, sdkInstance).reset();
            // setup() drives the activity through create, start and resume. That puts the app in
            // the foreground, which is the app open the meta request is expected from.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = controller.get();
            MethodChannel channel = new MethodChannel(activity.getFlutterEngine().getDartSide(), "com.vperfumes/engage");
            // The arguments go as a Map here, whereas the data calls in other tests send a JSON
            // string.
            channel.invokeMethod("showInApp", Map.of("accountMeta", Map.of("appId", appId)), null);
            View decor = activity.getWindow().getDecorView();
            // The main looper is idled on every pass, so tasks posted to it, such as attaching the
            // campaign's view, get to run between sleeps.
            deadline = System.currentTimeMillis() + 4000;
            while (!hasWebView(decor) && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            // Requires a meta request whose body includes an "app_status" key, not merely any
            // request to that path.
            assertTrue(backend.received().stream().anyMatch(r -> r.path.endsWith("v1/inapps/meta") && r.body.contains("\"app_status\"")));
            assertTrue("the HTML campaign is not on screen", hasWebView(decor));

            // before the Flutter side initialises the app id, its events wait for it
            channel.invokeMethod("getSelfHandledInApp", Map.of("accountMeta", Map.of("appId", appId)), null);
            // The pending list is fetched once and then polled in place, which relies on
            // getPendingEvents returning the same live list on which later events appear.
            List<Pair<String, String>> pending = CoreInstance.Companion.get(appId).getPendingEvents();
            deadline = System.currentTimeMillis() + 4000;
            while (pending.stream().noneMatch(e -> e.getFirst().equals("onSelfHandledCampaign")) && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            // If no onSelfHandledCampaign event arrived before the deadline, get() throws
            // NoSuchElementException, which fails the test.
            String event = pending.stream().filter(e -> e.getFirst().equals("onSelfHandledCampaign")).findFirst().get().getSecond();
            // The event text is the assertion message, so a failure shows the whole payload.
            assertTrue(event, event.contains("\"campaignId\":\"c2\"") && event.contains("\"dismissInterval\":30"));
            // Flutter gets the campaign's own payload, not the stored campaign
            assertEquals("{\"offer\":\"10%\"}", new org.json.JSONObject(event).getJSONObject("data").getJSONObject("campaign")
                    .getJSONObject("selfHandled").getString("payload"));
            // the process goes to the background again, as the next test expects
            controller.pause().stop().destroy();
            // Idling one second of looper time lets delayed work posted by the stop and destroy
            // run before the next test.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        } finally {
            backend.stop();
        }
    }
}
