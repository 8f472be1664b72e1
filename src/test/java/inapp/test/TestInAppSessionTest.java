/*
 * Follows a test in-app session from its start by push, through the events it records and the test
 * sync that sends them. The first test resets in-app state and starts the session with a push. It
 * then checks that a meta sync carries the session, that show and context calls from Flutter are
 * recorded, and that no events are kept once the session is over an hour old. Finally, it runs
 * TestEventSyncTask, which sends the events and stores the campaign that comes back. The second
 * test drives TestInAppEventProcessor directly on an instance that is not registered, to check
 * which trigger events count for a given campaign. names takes a snapshot of recorded event names
 * under the list's monitor.
 */
package inapp.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.config.NotificationConfig;
import app.config.PushConfig;
import app.config2.SdkInstance;
import app.events.CoreSdkStatus;
import app.notification2.PushNotificationTest;

import backend.BackendStandIn;

import com.vperfumes.MainActivity;
import com.vperfumes.R;
import com.vperfumes.SandboxRunner;

import app.config2.InstanceInfo;
import app.initialisation.InitConfig;

import campaign.CampaignMeta;

import inapp.CampaignCache;
import inapp.InAppInstanceCache;
import inapp.TestEventSyncTask;

import io.flutter.plugin.common.MethodChannel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import kotlinx.serialization.json.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sdk.config.DefaultSdkConfig;

import testinapp.CampaignSession;
import testinapp.SessionChangedEvent;

/** A test in-app session, started by a push, through the events it keeps and sends. */
@RunWith(SandboxRunner.class)
public class TestInAppSessionTest {

    /**
     * Like the other polling helpers, this idles the main looper between 10 ms sleeps, but it
     * allows 15 seconds.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("condition not met in time", condition.call());
    }

    private static List<String> names(InAppInstanceCache cache) {
        // The list's monitor is held while the names are copied, so the snapshot is taken under
        // the same lock as any code that synchronizes on testInAppEvents.
        synchronized (cache.testInAppEvents) {
            return cache.testInAppEvents.stream().map(e -> e.getEventName()).collect(Collectors.toList());
        }
    }

    @Test
    public void aTestSessionKeepsItsEventsForAnHourAndSendsThemWithItsCampaign() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        backend.answer("v1/inapps/meta", "{\"campaigns\":[{\"campaign_id\":\"test-session-1\",\"type\":\"general\","
                + "\"template_type\":\"POP_UP\",\"screen_name\":null,\"contexts\":[]}]}");
        Application app = RuntimeEnvironment.getApplication();
        String appId = app.getString(R.string.sdk_app_id);
        SdkInstance sdkInstance = CoreSdkStatus.getInstance(appId);
        // The cache is fetched once, and the same object is read and changed for the rest of the
        // test and in finally.
        InAppInstanceCache cache = CampaignCache.getCache(sdkInstance);
        // a new process: no in-app state or screen of an earlier test's is kept
        CampaignCache.getController(sdkInstance).reset(app);
        cache.lastScreenData = null;
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        MethodChannel channel = new MethodChannel(activity.get().getFlutterEngine().getDartSide(), sh.c_2.CHANNEL);
        try {
            // Only readiness is awaited before the push is sent.
            await(() -> core.SdkStatus.get(sdkInstance).mgr.isReady);
            sdkInstance.initConfig.pushConfig = new PushConfig(new NotificationConfig(R.drawable.ic_push_small, -1, -1, false, true, true, false), true);
            shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
            Map<String, Object> payload = PushNotificationTest.payload("campaign-test-session");
            // Here cid names the campaign the backend serves, so the later sync can answer it.
            payload.put("moe_inapp", "{\"cid\":\"test-session-1\",\"isTest\":true,\"timeDelay\":0}");
            PushNotificationTest.passPushPayload(app, payload);
            await(() -> cache.testSession != null && "test-session-1".equals(cache.testSession.campaignId));
            // Starting the session records TEST_INAPP_SESSION_STARTED on its own.
            await(() -> names(cache).contains("TEST_INAPP_SESSION_STARTED"));
            // the next /meta/ sync, as on app open, carries the session and answers its campaign
            CampaignCache.getController(sdkInstance).fetchInAppMeta(app);
            // The wait needs two things: a meta request whose body includes "test_session", and
            // the campaign cached under its id.
            await(() -> backend.received().stream().anyMatch(r -> r.path.endsWith("v1/inapps/meta") && r.body.contains("\"test_session\""))
                    && cache.state.containsKey("test-session-1"));

            // the Flutter side shows in-apps and sets the app's contexts: the session keeps both events
            channel.invokeMethod("showInApp", Map.of("accountMeta", Map.of("appId", appId)), null);
            // Map arguments are used here, with the contexts given as a list under data.
            channel.invokeMethod("setAppContext", Map.of("accountMeta", Map.of("appId", appId), "data", Map.of("contexts", List.of("sale"))), null);
            await(() -> names(cache).contains("SHOW_INAPP_TRIGGERED") && names(cache).contains("CONTEXT_SET"));

            // an hour after the session started, its events are no longer kept
            CampaignSession session = cache.testSession;
            // The replacement session keeps everything except its start time, set 3600001 ms ago,
            // which is one millisecond past an hour of 3600000 ms.
            cache.testSession = new CampaignSession(session.campaignId, session.campaignAttributes,
                    System.currentTimeMillis() - 3600001L, session.testInAppVersion);
            // The CONTEXT_RESET event is processed while the session is over an hour old.
            CampaignCache.getEventRecorder(sdkInstance).processEvent(new SessionChangedEvent("CONTEXT_RESET", null));
            // The event has not been added to the recorded names.
            assertFalse(names(cache).contains("CONTEXT_RESET"));
            // The original session is restored, so the sync below runs with a session that is
            // still current.
            cache.testSession = session;

            // the periodic test sync stores the events as a campaign row and sends it; the campaign answered is ready to show
            backend.answer("v1/inapps/test", "{\"campaigns\":[{\"campaign_id\":\"test-session-1\",\"inapp_type\":\"HTML\","
                    + "\"template_type\":\"POP_UP\",\"screen_name\":null,\"contexts\":[]}]}");
            // The task runs synchronously on the test thread, so the checks that follow need no
            // wait.
            new TestEventSyncTask(app, sdkInstance).run();
            // The test answer's HTML type replaces the "general" entry that the meta sync stored
            // for the same campaign id.
            assertEquals(inapp.InAppType.HTML, cache.state.get("test-session-1").inAppType);
            BackendStandIn.Request sent = backend.received().stream().filter(r -> r.path.endsWith("v1/inapps/test")).findFirst().get();
            // The request body is the assertion message. It must carry the campaign id and both
            // recorded event names.
            assertTrue(sent.body, sent.body.contains("\"test-session-1\"") && sent.body.contains("CONTEXT_SET") && sent.body.contains("SHOW_INAPP_TRIGGERED"));
            // No campaign rows are left pending after the send.
            assertEquals(0, CampaignCache.getDatabase(app, sdkInstance).getPendingCampaigns().size());
        } finally {
            activity.pause().stop().destroy();
            CampaignCache.getController(sdkInstance).stopTestSync();
            CampaignCache.getController(sdkInstance).reset(app);
            // The cache object outlives the test, so its recorded events and campaignMeta are
            // cleared for later tests that use this app's instance.
            cache.testInAppEvents.clear();
            cache.campaignMeta = null;
            backend.stop();
        }
    }

    @Test
    public void triggerEventsWaitForTheTestCampaignAndCountOnlyForOneOfTheirKind() throws Exception {
        // This instance is never added to CoreSdkStatus. The test only uses its cache and its
        // event processor.
        SdkInstance sdkInstance = new SdkInstance(new InstanceInfo("APP_TEST_RULES", false), new InitConfig("APP_TEST_RULES"),
                DefaultSdkConfig.Companion.createDefaultConfig());
        InAppInstanceCache cache = CampaignCache.getCache(sdkInstance);
        TestInAppEventProcessor processor = CampaignCache.getEventRecorder(sdkInstance);
        // The session starts now with a null version, so it is well within the hour.
        cache.testSession = new CampaignSession("rules-1", new JsonObject(Map.of()), System.currentTimeMillis(), null);
        // before the /meta/ sync tells the campaign, a trigger event waits, and is validated once it is known
        processor.processEvent(new SessionChangedEvent("SHOW_INAPP_TRIGGERED", null));
        // Nothing is recorded yet, because campaignMeta is still null.
        assertTrue(names(cache).isEmpty());
        // A general campaign with FULL_SCREEN content.
        cache.campaignMeta = new CampaignMeta("general", new CampaignMeta.Content("FULL_SCREEN"));
        // Replays the held trigger event now that the campaign is known. The await below allows
        // for it being recorded asynchronously.
        processor.processCachedEvents();
        await(() -> names(cache).contains("SHOW_INAPP_TRIGGERED"));
        // a nudge or self-handled trigger does not count for a full-screen campaign, nor a smart trigger for a general test
        processor.processEvent(new SessionChangedEvent("SHOW_NUDGE_TRIGGERED", null));
        // A self-handled trigger against a FULL_SCREEN campaign.
        processor.processEvent(new SessionChangedEvent("SHOW_SELF_HANDLED_TRIGGERED", null));
        // A smart trigger while the campaign is general.
        processor.processEvent(new SessionChangedEvent("TRIGGER_TEST_INAPP_EVENT_TRIGGERED", null));
        // Switches to a smart campaign with SELF_HANDLED content.
        cache.campaignMeta = new CampaignMeta("smart", new CampaignMeta.Content("SELF_HANDLED"));
        // This self-handled trigger is not kept, as the final list shows, even though the content
        // now matches, because a show trigger is already recorded.
        processor.processEvent(new SessionChangedEvent("SHOW_SELF_HANDLED_TRIGGERED", null));
        // With the campaign now smart, this trigger is kept.
        processor.processEvent(new SessionChangedEvent("TRIGGER_TEST_INAPP_EVENT_TRIGGERED", null));
        // Exactly two names remain, in processing order: the held show trigger and the smart
        // trigger sent after the switch.
        assertEquals(List.of("SHOW_INAPP_TRIGGERED", "TRIGGER_TEST_INAPP_EVENT_TRIGGERED"), names(cache));
    }
}
