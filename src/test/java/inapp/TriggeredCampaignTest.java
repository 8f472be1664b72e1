/*
 * Checks that a campaign with a trigger event stays hidden on app open and shows once that event
 * is tracked. The backend serves a single HTML campaign, t1, whose trigger event is "Added To
 * Cart". After the SDK is ready and stored campaigns are cleared, MainActivity is launched and the
 * test waits for the meta request to arrive. A short idle window follows in which no WebView may
 * appear. The event is then tracked over the engage channel, and the test waits up to 4 seconds
 * for the WebView.
 */
package inapp;

import static org.junit.Assert.assertFalse;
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
import java.util.concurrent.TimeUnit;

import keystore.AndroidKeyStoreStandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(SandboxRunner.class)
public class TriggeredCampaignTest {

    /**
     * Unlike the app-open meta, trigger_event is set here, which is what keeps t1 from being shown
     * on app open.
     */
    static final String TRIGGERED_META = "{\"campaigns\":[{\"campaign_id\":\"t1\",\"campaign_name\":\"Cart\","
            + "\"campaign_context\":{\"cid\":\"t1\"},\"inapp_type\":\"HTML\",\"template_type\":\"POP_UP\","
            + "\"position\":\"ANY\",\"screen_name\":null,\"contexts\":[],\"delay\":0,\"dismiss_interval\":0,"
            + "\"trigger_event\":\"Added To Cart\",\"html\":\"<html><body>Cart</body></html>\"}]}";

    /**
     * The same depth-first WebView search as the other in-app tests: true at the first WebView,
     * and false for a branch that ends in a view other than a ViewGroup.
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

    /**
     * Idles the main looper until the presence of a WebView equals shown, or until millis pass. It
     * never asserts and leaves that to the caller. With shown true and 300 ms, it works as a short
     * window in which an unwanted show would have time to appear.
     */
    private static void idleUntil(View decor, boolean shown, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (hasWebView(decor) != shown && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void trackedTriggerEventShowsTheEventTriggeredCampaign() throws Exception {
        Security.addProvider(new AndroidKeyStoreStandIn());
        BackendStandIn backend = BackendStandIn.start();
        try {
            backend.answer("v1/inapps/meta", TRIGGERED_META);
            Context context = RuntimeEnvironment.getApplication();
            String appId = context.getString(R.string.sdk_app_id);
            SdkInstance sdkInstance = CoreSdkStatus.getInstance(appId);
            long deadline = System.currentTimeMillis() + 5000;
            while ((!core.SdkStatus.get(sdkInstance).mgr.isReady || sdkInstance.taskHandler.runningTags.contains("SETUP_INITIALISATION")) && System.currentTimeMillis() < deadline) Thread.sleep(20);
            // this application's start has finished; the campaigns an earlier test in this process synced go
            CampaignCache.getDatabase(context, sdkInstance).reset();
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = controller.get();
            View decor = activity.getWindow().getDecorView();
            deadline = System.currentTimeMillis() + 4000;
            // The test waits for the meta request itself rather than a fixed time, so the no-show
            // check only starts once campaigns can have been synced.
            while (backend.received().stream().noneMatch(r -> r.path.endsWith("v1/inapps/meta")) && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            idleUntil(decor, true, 300);
            assertFalse("the triggered campaign showed without its event", hasWebView(decor));

            // Uses the activity's own Flutter engine, with the channel name written literally.
            MethodChannel channel = new MethodChannel(activity.getFlutterEngine().getDartSide(), "com.vperfumes/engage");
            JSONObject payload = new JSONObject()
                    .put("accountMeta", new JSONObject().put("appId", appId))
                    .put("data", new JSONObject().put("eventName", "Added To Cart"));
            // The event goes as a JSON string with data.eventName matching the campaign's
            // trigger_event exactly.
            channel.invokeMethod("trackEvent", payload.toString(), null);
            // A 4-second window in which the tracked event should bring up the campaign.
            idleUntil(decor, true, 4000);
            assertTrue("the tracked event did not show its campaign", hasWebView(decor));
            controller.pause().stop().destroy();
            // Idling one second of looper time lets the lifecycle's delayed work run before the
            // backend stops in finally.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        } finally {
            backend.stop();
        }
    }
}
