/*
 * Runs a SELF_HANDLED campaign with delay 1, served by a BackendStandIn, through fetch, app start
 * and a getSelfHandledInApp call on the Flutter channel. It then waits for the
 * onSelfHandledCampaign event among CoreInstance's pending events. The campaign runs on a separate
 * SdkInstance, APP_DELAYED, so the app's own instance is left alone. finally tears down the
 * activity, removes APP_DELAYED from both registries and stops the backend. The await helper idles
 * the main looper between checks so work posted to it runs.
 */
package app.tasks2;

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

import com.vperfumes.MainActivity;
import com.vperfumes.MainApplication;
import com.vperfumes.SandboxRunner;

import inapp.CampaignCache;

import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.Callable;

import kotlin.Pair;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sdk.config.DefaultSdkConfig;
import yj.CoreInstance;

/** A campaign with a delivery delay, which the Flutter side asks for through the engagement plugin. */
@RunWith(SandboxRunner.class)
public class DelayedInAppTest {

    private static void await(Callable<Boolean> condition) throws Exception {
        // Polls every 10 ms for up to 4 seconds, idling the main looper each time, and checks once
        // more at the end.
        long deadline = System.currentTimeMillis() + 4000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("condition not met in time", condition.call());
    }

    private static String selfHandledEvent() {
        // Pending events are copied to an array before iterating; the payload of the first
        // onSelfHandledCampaign event is returned, or null if there is none.
        for (Pair<String, String> event : CoreInstance.Companion.get("APP_DELAYED").getPendingEvents().toArray(new Pair[0])) {
            if (event.getFirst().equals("onSelfHandledCampaign")) return event.getSecond();
        }
        return null;
    }

    @Test
    public void aDelayedSelfHandledCampaignReachesTheFlutterSideAfterItsDelay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BackendStandIn backend = BackendStandIn.start();
        backend.answer("v1/inapps/meta", "{\"campaigns\":[{\"campaign_id\":\"later\",\"template_type\":\"SELF_HANDLED\","
                + "\"screen_name\":null,\"contexts\":[],\"delay\":1,\"payload\":\"wait for it\"}]}");
        SdkInstance sdkInstance = new SdkInstance(new InstanceInfo("APP_DELAYED", false), new InitConfig("APP_DELAYED"),
                DefaultSdkConfig.Companion.createDefaultConfig());
        CoreSdkStatus.addInstance(sdkInstance);
        // The activity is started before the fetch and torn down in finally.
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            CampaignCache.getController(sdkInstance).fetchInAppMeta(context);
            // The cache must hold exactly the one campaign from the response before the app start
            // is handled.
            await(() -> CampaignCache.getCache(sdkInstance).state.size() == 1);
            // the app is in the foreground, as the start makes it
            CampaignCache.getController(sdkInstance).onAppStart(context);
            new MethodChannel(((MainApplication) context).provideFlutterEngine().getDartSide(), sh.c_2.CHANNEL).invokeMethod("getSelfHandledInApp",
                    new JSONObject().put("accountMeta", new JSONObject().put("appId", "APP_DELAYED")).toString(), null);
            // Appearing in scheduledCampaigns shows the delay is pending; the time is taken only
            // now, so the measured wait starts once the campaign is scheduled.
            await(() -> CampaignCache.getCache(sdkInstance).scheduledCampaigns.containsKey("later"));
            long scheduled = System.currentTimeMillis();
            await(() -> selfHandledEvent() != null);
            // More than 500 ms between scheduling and delivery shows that the delay was kept.
            assertTrue(System.currentTimeMillis() - scheduled > 500);
            JSONObject campaign = new JSONObject(selfHandledEvent()).getJSONObject("data").getJSONObject("campaign");
            assertEquals("later", campaign.getJSONObject("campaignData").getString("campaignId"));
            assertTrue(campaign.toString(), campaign.getJSONObject("selfHandled").getString("payload").contains("wait for it"));
            // Once delivered, the campaign is no longer in scheduledCampaigns.
            assertTrue(CampaignCache.getCache(sdkInstance).scheduledCampaigns.isEmpty());
        } finally {
            activity.pause().stop().destroy();
            // Both registries drop APP_DELAYED so it does not stay registered for later tests.
            CoreSdkStatus.instances.remove("APP_DELAYED");
            CoreInstance.Companion.getInstances().remove("APP_DELAYED");
            backend.stop();
        }
    }
}
