package core.trigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import app.config2.SdkInstance;
import app.events.CoreSdkStatus;

import backend.BackendStandIn;

import com.vperfumes.MainActivity;
import com.vperfumes.R;
import com.vperfumes.SandboxRunner;

import core.model.Campaign;
import core.model.CampaignState;

import inapp.CampaignCache;
import inapp.InAppLifecycleHolder;
import inapp.MetaSyncManager;
import inapp.RttConfig;

import io.flutter.plugin.common.MethodChannel;

import java.security.Security;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import keystore.AndroidKeyStoreStandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(SandboxRunner.class)
public class TriggerPathTest {

    /**
     * Builds one HTML pop-up campaign whose primary filter is the action primary and whose
     * secondary filter, under "and", is secondary with the given executed flag. The id is also the
     * context cid and the page body, and waitSeconds becomes trigger_wait_time.wait_period. For
     * example, campaign("p1", "A", "B", true, 60) is read back with a stored
     * secondaryConditionDuration of 60000.
     */
    static String campaign(String id, String primary, String secondary, boolean executed, long waitSeconds) {
        return "{\"campaign_id\":\"" + id + "\",\"campaign_name\":\"Path\",\"campaign_context\":{\"cid\":\"" + id + "\"},"
                + "\"inapp_type\":\"HTML\",\"template_type\":\"POP_UP\",\"position\":\"ANY\",\"screen_name\":null,"
                + "\"contexts\":[],\"delay\":0,\"dismiss_interval\":0,\"trigger_event\":null,\"last_updated_time\":1,"
                + "\"html\":\"<html><body>" + id + "</body></html>\",\"trigger\":{\"primary_condition\":{\"filters\":"
                + "[{\"action_name\":\"" + primary + "\"}]},\"secondary_condition\":{\"filter_operator\":\"and\",\"filters\":"
                + "[{\"action_name\":\"" + secondary + "\",\"executed\":" + executed + "}]}},"
                + "\"trigger_wait_time\":{\"wait_period\":" + waitSeconds + "}}";
    }

    /**
     * Depth-first search of the view tree; the tests treat a WebView anywhere under the decor view
     * as the HTML campaign being on screen.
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
     * Blocks on WorkManager's future for the unique work named after the campaign id. A checked
     * exception cannot leave the BooleanSupplier lambdas that call this, so any failure is
     * rethrown as an AssertionError.
     */
    private boolean hasWork(String campaignId) {
        try {
            return !WorkManager.getInstance(context).getWorkInfosForUniqueWork(campaignId).get().isEmpty();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Polls every 20 ms for up to 4 s, idling the Robolectric main looper between polls so work
     * the SDK posts to the main thread, such as adding the campaign view, gets to run. The
     * condition is checked once more after the loop, so one that becomes true right at the
     * deadline still passes.
     */
    private static void await(BooleanSupplier condition, String what) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 4000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * JUnit makes a new instance per test, so these fields start null in each test and are set
     * again on each startWith.
     */
    private Context context;
    private SdkInstance sdkInstance;
    /**
     * Stays set after stop; a second startWith in the same test uses this to skip re-initialising
     * WorkManager.
     */
    private ActivityController<MainActivity> controller;
    private View decor;
    private MethodChannel channel;

    /** The app comes to the foreground and its in-app meta sync answers these campaigns. */
    private void startWith(BackendStandIn backend, String campaigns) throws Exception {
        // Security.addProvider does nothing and returns -1 when a provider of the same name is
        // already installed, so this can run on every start.
        Security.addProvider(new AndroidKeyStoreStandIn());
        context = RuntimeEnvironment.getApplication();
        // the test plays the system's job scheduler: WorkManager's test driver runs the scheduled evaluation
        if (controller == null) WorkManagerTestInitHelper.initializeTestWorkManager(context);
        // The answer is registered before the instance is fetched so that the sync which follows
        // gets these campaigns; campaigns is one or more campaign() strings joined by commas.
        backend.answer("v1/inapps/meta", "{\"campaigns\":[" + campaigns + "]}");
        sdkInstance = CoreSdkStatus.getInstance(context.getString(R.string.sdk_app_id));
        // The readiness flag is read afresh on every poll.
        await(() -> core.SdkStatus.get(sdkInstance).mgr.isReady, "not initialised");
        // a new session, once the last one's app-open work is done: the meta is synced again and nothing is on screen
        await(() -> !sdkInstance.taskHandler.runningTags.contains("INAPP_APP_OPEN_TASK")
                && !sdkInstance.taskHandler.runningTags.contains("FETCH_IN_APP_META_TASK"), "the last app open did not finish");
        // The last time in the in-app database, the lifecycle holder and the static visibility
        // flag are process-wide, so they are reset here before the activity is built.
        CampaignCache.getDatabase(context, sdkInstance).setLastTime(0);
        InAppLifecycleHolder.getInstance().resetState();
        RttConfig.isCampaignVisible = false;
        // Matching by name prefix reaches every public method of CampaignCache starting with
        // getMetaSyncManager; each is invoked with a null receiver, so each must be static, and
        // the manager it returns is reset.
        for (java.lang.reflect.Method m : CampaignCache.class.getDeclaredMethods()) {
            if (m.getName().startsWith("getMetaSyncManager") && java.lang.reflect.Modifier.isPublic(m.getModifiers())) ((MetaSyncManager) m.invoke(null, sdkInstance)).reset();
        }
        // setup() drives the activity to the resumed state, the foreground the start needs; the
        // decor view and a channel on the engine's Dart-side messenger are kept for hasWebView and
        // track.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        decor = controller.get().getWindow().getDecorView();
        channel = new MethodChannel(controller.get().getFlutterEngine().getDartSide(), "com.vperfumes/engage");
    }

    /**
     * The null check lets the finally blocks call this even when startWith failed before building
     * the activity; the looper is then idled one second ahead so teardown posted by the pause,
     * stop and destroy runs.
     */
    private void stop() {
        if (controller != null) controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Can be null before the first sync, which is why path checks for null before reading
     * campaigns.
     */
    private CampaignModuleCache moduleCache() {
        return CacheRegistry.getCacheManager(sdkInstance).moduleCaches.get(Campaign.IN_APP);
    }

    /**
     * Returns the live in-memory object, so tests keep it and watch its fields change as the
     * evaluator works.
     */
    private CampaignState path(String campaignId) throws InterruptedException {
        await(() -> moduleCache() != null && moduleCache().campaigns.containsKey(campaignId), "path of " + campaignId + " not synced");
        return moduleCache().campaigns.get(campaignId);
    }

    /**
     * Reads the persisted campaigns and returns null when the id is absent, which lets a test wait
     * for a path to be deleted.
     */
    private CampaignState stored(String campaignId) {
        return CacheRegistry.getStorage(context, sdkInstance).getCampaigns(Campaign.IN_APP).stream()
                .filter(c -> c.campaignId.equals(campaignId)).findFirst().orElse(null);
    }

    /**
     * invokeMethod is asynchronous and passes no result callback, so the reply is dropped and
     * callers await the effects instead.
     */
    private void track(String eventName) throws Exception {
        channel.invokeMethod("trackEvent", new JSONObject().put("accountMeta", new JSONObject().put("appId", sdkInstance.instanceMeta.appId))
                .put("data", new JSONObject().put("eventName", eventName)).toString(), null);
    }

    /**
     * Yields 0 both when the campaign has no stats map and when the map has no
     * SECONDARY_PATH_TIME_EXPIRED entry.
     */
    private int failures(String campaignId) {
        Map<String, Integer> stats = CampaignCache.getDeliveryLogger(sdkInstance).deliveryStats.get(campaignId);
        Integer count = stats == null ? null : stats.get("SECONDARY_PATH_TIME_EXPIRED");
        return count == null ? 0 : count;
    }

    @Test
    public void eventAThenBWithinTheWaitShowsTheCampaign() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        try {
            startWith(backend, campaign("p1", "A", "B", true, 60));
            CampaignState state = path("p1");
            CampaignState stored = stored("p1");
            assertEquals(60000L, stored.secondaryConditionDuration);
            track("A");
            await(() -> state.primaryEventTime != -1L, "A not evaluated");
            assertFalse(hasWebView(decor));
            track("B");
            await(() -> hasWebView(decor), "the completed path did not show its campaign");
            assertEquals(-1L, state.primaryEventTime);
        } finally {
            stop();
            backend.stop();
        }
    }

    @Test
    public void secondaryEventAfterTheWaitFailsAndTheNextStartReportsExpiredPaths() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        try {
            startWith(backend, campaign("p2", "C", "D", true, 0));
            CampaignState state = path("p2");
            track("C");
            await(() -> state.primaryEventTime != -1L, "C not evaluated");
            Thread.sleep(5);
            track("D");
            await(() -> failures("p2") == 1, "the late event did not fail the path");
            assertFalse(hasWebView(decor));
            track("C");
            await(() -> stored("p2") != null && stored("p2").primaryEventTime != -1L, "C not stored");
            Thread.sleep(5);
            // what the next start runs: the stored paths are loaded and the expired ones reported
            CampaignCache.getTriggerEvaluator(context, sdkInstance).initialize();
            await(() -> failures("p2") == 2, "the expired path was not reported");
            assertEquals(-1L, stored("p2").primaryEventTime);
        } finally {
            stop();
            backend.stop();
        }
    }

    @Test
    public void eventEWithoutFWithinTheWaitShowsTheCampaignFromItsScheduledWork() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        try {
            startWith(backend, campaign("p3", "E", "F", false, 1) + "," + campaign("p4", "G", "H", false, 1));
            CampaignState state = path("p3");
            CampaignState done = path("p4");
            track("E");
            track("G");
            await(() -> state.primaryEventTime != -1L && done.primaryEventTime != -1L, "E or G not evaluated");
            track("H");
            // H is the secondary action of p4's only filter, so the first next node of its first
            // path node is the one it matches.
            await(() -> done.pathNodes.iterator().next().nextNodes.iterator().next().hasNodeMatched, "H not evaluated");
            await(() -> hasWork("p3") && hasWork("p4"), "no work for p3 or p4");
            List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("p3").get();
            assertEquals(1000L, work.get(0).getInitialDelayMillis());
            assertTrue(work.get(0).getTags().contains(utils.WorkTags.getWorkTag(sdkInstance, "p3")));
            assertFalse(hasWebView(decor));
            // WorkManager runs the work once the wait is over
            long runAt = Math.max(state.primaryEventTime, done.primaryEventTime) + 1000;
            while (System.currentTimeMillis() <= runAt) Thread.sleep(20);
            WorkManagerTestInitHelper.getTestDriver(context).setInitialDelayMet(
                    WorkManager.getInstance(context).getWorkInfosForUniqueWork("p4").get().get(0).getId());
            // H came within the wait: the path fails
            await(() -> failures("p4") == 1, "the path whose event came was not failed");
            WorkManagerTestInitHelper.getTestDriver(context).setInitialDelayMet(work.get(0).getId());
            await(() -> hasWebView(decor), "the scheduled evaluation did not show the campaign");
        } finally {
            stop();
            backend.stop();
        }
    }

    @Test
    public void theScheduledWorkInAFreshProcessLoadsTheStoredPathsAndShowsTheCampaign() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        try {
            startWith(backend, campaign("p5", "I", "J", false, 1));
            path("p5");
            track("I");
            await(() -> stored("p5") != null && stored("p5").primaryEventTime != -1L, "I not stored");
            await(() -> hasWork("p5"), "no work for p5");
            UUID work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("p5").get().get(0).getId();
            // the process dies: the evaluator's registry and in-app's state are gone, the stored paths stay
            CacheRegistry.moduleHandlers.clear();
            CacheRegistry.cacheManagers.clear();
            CacheRegistry.storageInstances.clear();
            CampaignCache.getTriggerEvaluator(context, sdkInstance).reset();
            // The wait is measured from the stored primary time, as the in-memory path is gone.
            long runAt = stored("p5").primaryEventTime + 1000;
            while (System.currentTimeMillis() <= runAt) Thread.sleep(20);
            // WorkManager runs the work in the new process, before the app comes to the foreground
            WorkManagerTestInitHelper.getTestDriver(context).setInitialDelayMet(work);
            await(() -> hasWebView(decor), "the work in a fresh process did not show the campaign");
        } finally {
            stop();
            backend.stop();
        }
    }

    @Test
    public void aLaterSyncWithoutTheCampaignDropsItsPathAndCancelsItsWork() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        try {
            startWith(backend, campaign("p6", "K", "L", false, 60) + "," + campaign("p7", "M", "N", true, 60));
            CampaignState state = path("p6");
            path("p7");
            track("K");
            await(() -> state.primaryEventTime != -1L, "K not evaluated");
            await(() -> hasWork("p6"), "no work for p6");
            UUID work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("p6").get().get(0).getId();
            stop();
            // the next session's sync no longer has p6
            startWith(backend, campaign("p7", "M", "N", true, 60));
            await(() -> stored("p6") == null && !moduleCache().campaigns.containsKey("p6"), "the path of the dropped campaign stayed");
            assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(context).getWorkInfoById(work).get().getState());
            assertTrue(moduleCache().campaigns.containsKey("p7"));
            assertEquals(60000L, stored("p7").secondaryConditionDuration);
        } finally {
            stop();
            backend.stop();
        }
    }
}
