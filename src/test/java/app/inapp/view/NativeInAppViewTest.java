/*
 * Shows native campaigns served by the backend and checks their widgets and what each click does.
 * openAppWith serves the given campaigns from v1/inapps/meta, waits for the SDK, clears cached
 * campaigns and opens MainActivity. It also records every call sent on the engage channel into
 * toFlutter and asks for an in-app. The tests then search the decor view for widgets, click them,
 * and check the started activity, the data points seen through tracked, and the events meant for
 * Flutter. close waits for show and fetch tasks before teardown, as in HtmlInAppViewTest.
 */
package app.inapp.view;

import static app.inapp.view.HtmlInAppViewTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import keystore.AndroidKeyStoreStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import yj.CoreInstance;

/** Native campaigns served by the backend and shown on app open: their widgets and what a click on each does. */
@RunWith(SandboxRunner.class)
public class NativeInAppViewTest {
    /**
     * The fields every campaign shares; %1$s appears twice so that one String.format argument sets
     * both cid and campaign_id.
     */
    static final String CAMPAIGN = "\"campaign_context\":{\"cid\":\"%1$s\"},\"template_type\":\"POP_UP\",\"position\":\"ANY\","
            + "\"screen_name\":null,\"contexts\":[],\"delay\":0,\"dismiss_interval\":0,\"trigger_event\":null,\"campaign_id\":\"%1$s\"";
    /**
     * One native campaign inside a container with id 10: a text, a five-star rating, a button that
     * navigates to MainActivity with a source=inapp pair, a button whose custom action carries
     * offer=oud, and a close button.
     */
    static final String NATIVE = "{" + String.format(CAMPAIGN, "n1") + ",\"campaign_name\":\"Oud week\",\"inapp_type\":\"NATIVE\","
            + "\"primary_container\":{\"id\":10,\"style\":{\"width\":80,\"background_color\":\"#FFFFFF\"},\"widgets\":["
            + "{\"id\":1,\"type\":\"TEXT\",\"content\":\"Oud week: 20% off\",\"style\":{\"width\":70}},"
            + "{\"id\":2,\"type\":\"RATING\",\"style\":{\"width\":60,\"height\":5,\"number_of_stars\":5}},"
            + "{\"id\":3,\"type\":\"BUTTON\",\"content\":\"Shop now\",\"actions\":[{\"type\":\"NAVIGATE\",\"navigation_type\":\"SCREEN_NAME\","
            + "\"value\":\"com.vperfumes.MainActivity\",\"kv_pairs\":{\"source\":\"inapp\"}}]},"
            + "{\"id\":4,\"type\":\"BUTTON\",\"content\":\"Tell me more\",\"actions\":[{\"type\":\"CUSTOM_ACTION\",\"kv_pairs\":{\"offer\":\"oud\"}}]},"
            + "{\"id\":5,\"type\":\"CLOSE_BUTTON\",\"content\":\"Close\"}]}}";

    private BackendStandIn backend;
    private ActivityController<MainActivity> controller;
    private SdkInstance sdkInstance;
    private Context context;
    /**
     * Filled by the channel handler set in openAppWith, with one "method arguments" string per
     * call.
     */
    private final List<String> toFlutter = new ArrayList<>();

    /**
     * A pre-order search that returns the first view matching the predicate, the root included, or
     * null.
     */
    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) return view;
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = find(group.getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    private static View text(View root, String text) {
        // contentEquals compares against any CharSequence, so styled text still matches a plain
        // String.
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The app opens with the backend serving these campaigns, and the Flutter side asks for an in-app. */
    private View openAppWith(String campaigns) throws Exception {
        Security.addProvider(new AndroidKeyStoreStandIn());
        backend = BackendStandIn.start();
        backend.answer("v1/inapps/meta", "{\"campaigns\":[" + campaigns + "]}");
        context = RuntimeEnvironment.getApplication();
        sdkInstance = CoreSdkStatus.getInstance(context.getString(R.string.sdk_app_id));
        await(() -> core.SdkStatus.get(sdkInstance).mgr.isReady && !sdkInstance.taskHandler.runningTags.contains("SETUP_INITIALISATION"), "the SDK did not start");
        // the campaigns an earlier test in this process synced go
        CampaignCache.getDatabase(context, sdkInstance).reset();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MethodChannel channel = new MethodChannel(controller.get().getFlutterEngine().getDartSide(), sh.c_2.CHANNEL);
        // Registered before showInApp, so no call the campaign makes toward Flutter is missed.
        channel.setMethodCallHandler((call, result) -> toFlutter.add(call.method + " " + call.arguments));
        channel.invokeMethod("showInApp", Map.of("accountMeta", Map.of("appId", sdkInstance.instanceMeta.appId)), null);
        return controller.get().getWindow().getDecorView();
    }

    /**
     * Looks only at data points still in local storage, unlike the HTML tests, which also accept a
     * request the backend received.
     */
    private boolean tracked(String event, String detail) {
        return ((crash.StorageHelper) CoreSdkStatus.getRepository(context, sdkInstance).database).getDataPoints().stream()
                .anyMatch(p -> ((DataPointEntity) p).details.contains(event) && ((DataPointEntity) p).details.contains(detail));
    }

    @After
    public void close() throws Exception {
        if (sdkInstance != null) await(() -> !sdkInstance.taskHandler.runningTags.contains("INAPP_SHOW_TASK")
                && !sdkInstance.taskHandler.runningTags.contains("FETCH_IN_APP_META_TASK"), "a show request did not end");
        ShadowLooper.idleMainLooper();
        if (controller != null) controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        if (backend != null) backend.stop();
    }

    @Test
    public void theNativeCampaignShowsItsWidgetsAndEachClickRunsItsAction() throws Exception {
        View decor = openAppWith(NATIVE);
        await(() -> text(decor, "Oud week: 20% off") != null, "the native campaign is not on screen");
        RatingBar rating = (RatingBar) find(decor, v -> v instanceof RatingBar);
        assertNotNull("no rating bar", rating);
        assertEquals(5, rating.getNumStars());
        await(() -> tracked("MOE_IN_APP_SHOWN", "n1"), "the impression was not tracked");

        text(decor, "Shop now").performClick();
        // The NAVIGATE action's kv_pairs are expected to arrive as extras on the started intent.
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("inapp", started.getStringExtra("source"));
        // The literal stands for widget_id\":3, the widget key as it appears with an escaped quote
        // inside the stored details; it ties the click to the Shop now button, which has id 3.
        await(() -> tracked("MOE_IN_APP_CLICKED", "widget_id\\\":3"), "the click was not tracked with its widget");

        text(decor, "Tell me more").performClick();
        List<String> sent = new ArrayList<>(toFlutter);
        // Events the core instance still holds as pending are added to those already sent, so the
        // custom action counts whether or not it reached the channel.
        CoreInstance.Companion.get(sdkInstance.instanceMeta.appId).getPendingEvents().forEach(e -> sent.add(e.getFirst() + " " + e.getSecond()));
        assertTrue(sent.toString(), sent.stream().anyMatch(e -> e.startsWith("onInAppCustomAction") && e.contains("\"offer\":\"oud\"") && e.contains("\"campaignId\":\"n1\"")));

        text(decor, "Close").performClick();
        // Checked without waiting, so the close click must remove the campaign at once.
        assertTrue("the close button left the campaign on screen", text(decor, "Oud week: 20% off") == null);
        await(() -> tracked("MOE_IN_APP_DISMISSED", "n1"), "the dismissal was not tracked");
    }

    @Test
    public void nativeCampaignsWithoutTheirContainerOrWithAnUnknownActionAreRefusedAndTheHtmlCampaignShows() throws Exception {
        // n0 is native with no primary_container, and n2 has a button whose NAVIGATE action uses
        // DEEP_LINKING; both are expected to be refused so that h1, an HTML campaign, shows.
        View decor = openAppWith("{" + String.format(CAMPAIGN, "n0") + ",\"inapp_type\":\"NATIVE\"},{" + String.format(CAMPAIGN, "n2")
                + ",\"inapp_type\":\"NATIVE\",\"primary_container\":{\"id\":10,\"widgets\":[{\"id\":1,\"type\":\"BUTTON\",\"content\":\"Go\","
                + "\"actions\":[{\"type\":\"NAVIGATE\",\"navigation_type\":\"DEEP_LINKING\",\"value\":\"app://x\"}]}]}},{" + String.format(CAMPAIGN, "h1")
                + ",\"inapp_type\":\"HTML\",\"html\":\"<html><body>Hi</body></html>\"}");
        await(() -> find(decor, v -> v instanceof WebView) != null, "the refused native campaign kept the HTML one off screen");
    }
}
