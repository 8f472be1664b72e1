/*
 * Sends the plugin channel's in-app calls for app ids of their own and reads the results from the
 * events CoreInstance queues for Flutter. register creates and adds a separate SdkInstance,
 * answers the backend's meta request with the given campaigns, fetches them and waits until all of
 * them are cached. unregister removes the app id from both registries in each test's finally.
 * await idles the main looper between 10 ms sleeps, for up to 4 seconds. The tests cover three
 * things: an unknown app id gets empty answers, the contexts that are set decide which
 * self-handled campaigns are eligible, and resetting a context removes a shown campaign.
 */
package inapp.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.config2.InstanceInfo;
import app.config2.SdkInstance;
import app.events.CoreSdkStatus;
import app.initialisation.InitConfig;

import backend.BackendStandIn;

import com.vperfumes.MainApplication;

import inapp.CampaignCache;

import io.flutter.plugin.common.MethodChannel;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.vperfumes.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.vperfumes.SandboxRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sdk.config.DefaultSdkConfig;
import yj.CoreInstance;

/** The public in-app calls that the Flutter side makes on the engagement plugin's channel. */
@RunWith(SandboxRunner.class)
public class InAppHelperTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own channel on the
     * application's Flutter engine.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final MethodChannel channel = new MethodChannel(((MainApplication) context).provideFlutterEngine().getDartSide(), sh.c_2.CHANNEL);

    /**
     * The main looper is idled on every pass, so results posted to the main thread show up in the
     * condition.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 4000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("condition not met in time", condition.call());
    }

    /**
     * The payload is sent as JSON text, in the form {"accountMeta":{"appId":...},"data":...}, with
     * no result callback.
     */
    private void call(String method, String appId, JSONObject data) throws Exception {
        channel.invokeMethod(method, new JSONObject().put("accountMeta", new JSONObject().put("appId", appId)).put("data", data).toString(), null);
    }

    /** The events queued for the Flutter side of this app id under this method name. */
    private static List<String> events(String appId, String method) {
        List<String> found = new ArrayList<>();
        // The loop iterates over a copy of the pending list rather than the live one.
        for (Pair<String, String> event : new ArrayList<>(CoreInstance.Companion.get(appId).getPendingEvents())) {
            if (event.getFirst().equals(method)) found.add(event.getSecond());
        }
        return found;
    }

    @Test
    public void anUnknownAppIdIsAnsweredWithNoCampaignOnTheMainThread() throws Exception {
        try {
            call("getSelfHandledInApp", "APP_UNKNOWN", new JSONObject());
            call("onDataAction", "APP_UNKNOWN", new JSONObject());
            // Nothing is queued right after the calls, so both answers must be posted to the main
            // looper instead of queued at once.
            assertTrue(CoreInstance.Companion.get("APP_UNKNOWN").getPendingEvents().isEmpty());
            // Running the main looper's queue is what delivers the two queued answers.
            shadowOf(Looper.getMainLooper()).idle();
            // An unknown id gets an onSelfHandledCampaign event with empty data.
            assertEquals(List.of("{\"accountMeta\":{\"appId\":\"APP_UNKNOWN\"},\"data\":{}}"), events("APP_UNKNOWN", "onSelfHandledCampaign"));
            // The same unknown id gets an onSelfHandledCampaigns event whose campaigns list is
            // empty.
            assertEquals(List.of("{\"accountMeta\":{\"appId\":\"APP_UNKNOWN\"},\"data\":{\"campaigns\":[]}}"), events("APP_UNKNOWN", "onSelfHandledCampaigns"));
        } finally {
            // CoreInstance.get has registered an entry for the unknown id, and removing it keeps
            // it out of later tests.
            CoreInstance.Companion.getInstances().remove("APP_UNKNOWN");
        }
    }

    /** The ids of the self-handled campaigns that the Flutter side gets for its data action. */
    private List<String> eligible(String appId) throws Exception {
        // Clearing the pending events first makes get(0) below this call's answer and not an
        // earlier one.
        CoreInstance.Companion.get(appId).getPendingEvents().clear();
        call("onDataAction", appId, new JSONObject());
        await(() -> !events(appId, "onSelfHandledCampaigns").isEmpty());
        // Reads data.campaigns[i].campaignData.campaignId from the first onSelfHandledCampaigns
        // event, keeping the order the answer gives.
        JSONArray campaigns = new JSONObject(events(appId, "onSelfHandledCampaigns").get(0)).getJSONObject("data").getJSONArray("campaigns");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < campaigns.length(); i++) {
            ids.add(campaigns.getJSONObject(i).getJSONObject("campaignData").getString("campaignId"));
        }
        return ids;
    }

    /** An instance of its own, with the campaigns that the backend's /meta/ answer gives it. */
    private SdkInstance register(String appId, BackendStandIn backend, String campaigns) throws Exception {
        // The answer is set before the fetch, so the fetch gets these campaigns.
        backend.answer("v1/inapps/meta", "{\"campaigns\":[" + campaigns + "]}");
        // The instance is built with the default SDK config and its own app id, separate from the
        // app's main instance.
        SdkInstance sdkInstance = new SdkInstance(new InstanceInfo(appId, false), new InitConfig(appId),
                DefaultSdkConfig.Companion.createDefaultConfig());
        CoreSdkStatus.addInstance(sdkInstance);
        CampaignCache.getController(sdkInstance).fetchInAppMeta(context);
        // The expected count comes from counting "campaign_id" in the input: split yields one more
        // piece than there are occurrences. With two campaigns there are 3 pieces, so the wait is
        // for 2.
        await(() -> CampaignCache.getCache(sdkInstance).state.size() == campaigns.split("campaign_id").length - 1);
        return sdkInstance;
    }

    private static void unregister(String appId) {
        CoreSdkStatus.instances.remove(appId);
        CoreInstance.Companion.getInstances().remove(appId);
    }

    @Test
    public void theAppsContextsDecideWhichSelfHandledCampaignsAreEligible() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        try {
            register("APP_CONTEXTS", backend,
                    "{\"campaign_id\":\"plain\",\"template_type\":\"SELF_HANDLED\",\"screen_name\":null,\"contexts\":[],\"payload\":\"p\"},"
                    + "{\"campaign_id\":\"sale\",\"template_type\":\"SELF_HANDLED\",\"screen_name\":null,\"contexts\":[\"sale\"],\"payload\":\"s\"}");
            // Only "plain" is eligible while no context is set, because "sale" lists the "sale"
            // context.
            assertEquals(List.of("plain"), eligible("APP_CONTEXTS"));
            call("setAppContext", "APP_CONTEXTS", new JSONObject().put("contexts", new JSONArray().put("sale")));
            // Once "sale" is set, both campaigns are eligible, in the order served.
            assertEquals(List.of("plain", "sale"), eligible("APP_CONTEXTS"));
            call("resetAppContext", "APP_CONTEXTS", new JSONObject());
            // After the reset, the result is back to the context-free campaign only.
            assertEquals(List.of("plain"), eligible("APP_CONTEXTS"));
        } finally {
            unregister("APP_CONTEXTS");
            backend.stop();
        }
    }

    /**
     * Counts every WebView in the tree rather than stopping at the first, so the waits below can
     * check for exactly one.
     */
    private static int webViews(View view) {
        if (view instanceof WebView) return 1;
        int count = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) count += webViews(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    @Test
    public void aShownCampaignLeavesTheScreenWhenTheContextItNeedsIsReset() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        // The activity is set up before the instance is registered, so a screen is in the
        // foreground when the campaign is shown.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            SdkInstance sdkInstance = register("APP_SHOWN", backend, "{\"campaign_id\":\"sale-page\",\"inapp_type\":\"HTML\","
                    + "\"template_type\":\"POP_UP\",\"screen_name\":null,\"contexts\":[\"sale\"],\"html\":\"<html><body>Sale</body></html>\"}");
            // the instance is initialised and the app is in the foreground, as the start makes it
            core.SdkStatus.get(sdkInstance).mgr.isInitialized = true;
            // onAppStart is called directly, because this instance was not created by the app's
            // own start.
            CampaignCache.getController(sdkInstance).onAppStart(context);
            View decor = controller.get().getWindow().getDecorView();
            call("setAppContext", "APP_SHOWN", new JSONObject().put("contexts", new JSONArray().put("sale")));
            call("showInApp", "APP_SHOWN", new JSONObject());
            // The HTML campaign needs the "sale" context, which is set just before showInApp, so
            // exactly one WebView appears.
            await(() -> webViews(decor) == 1);
            call("resetAppContext", "APP_SHOWN", new JSONObject());
            // The shown campaign must leave the screen once the context it needs is reset.
            await(() -> webViews(decor) == 0);
        } finally {
            controller.pause().stop().destroy();
            unregister("APP_SHOWN");
            backend.stop();
        }
    }
}
