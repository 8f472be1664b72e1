/*
 * Covers the event report path against BackendStandIn. An event tracked through the plugin channel
 * is stored, sent by the background sync that WorkManager's test driver runs, and then deleted
 * from storage. A report carries the integration named in an initialise call. A 500 answer keeps
 * the batch and counts one retry, while no answer keeps it with no retry. Each test gets a fresh
 * backend in setUp, and tearDown stops whichever backend is current.
 */
package app.logs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import app.config2.InstanceInfo;
import app.config2.SdkInstance;
import app.events.CoreSdkStatus;
import app.initialisation.InitConfig;
import app.tasks3.ModuleContext;

import bg.BatchEntity;

import backend.BackendStandIn;

import com.vperfumes.MainActivity;
import com.vperfumes.R;

import crash.StorageDatabase;

import io.flutter.plugin.common.MethodChannel;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.config.DefaultSdkConfig;

import sync.TriggerPoint;

import tasks.ContextRunnable;

@RunWith(RobolectricTestRunner.class)
public class ReportSyncTest {
    /**
     * The refusal test replaces this field with a new backend, so tearDown always stops the latest
     * one.
     */
    private BackendStandIn backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
        context = RuntimeEnvironment.getApplication();
        // the test plays the system's job scheduler: WorkManager's test driver runs the scheduled sync
        WorkManagerTestInitHelper.initializeTestWorkManager(context);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls every 20 ms for up to five seconds, then asserts once more with the given message so a
     * timeout fails clearly.
     */
    private static void await(BooleanSupplier condition, String what) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    private SdkInstance appInstance() throws InterruptedException {
        // Uses the instance the app registered under its app id resource and waits until it is
        // ready.
        SdkInstance sdkInstance = CoreSdkStatus.getInstance(context.getString(R.string.sdk_app_id));
        await(() -> core.SdkStatus.get(sdkInstance).mgr.isReady, "initialisation did not finish");
        return sdkInstance;
    }

    private void trackThroughThePlugin(String eventName) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The channel sits on the Dart side of the activity's engine, so invokeMethod reaches the
        // plugin's handler as if the call came from Flutter.
        MethodChannel channel = new MethodChannel(activity.getFlutterEngine().getDartSide(), "com.vperfumes/engage");
        JSONObject payload = new JSONObject()
                .put("accountMeta", new JSONObject().put("appId", context.getString(R.string.sdk_app_id)))
                .put("data", new JSONObject().put("eventName", eventName)
                        .put("eventAttributes", new JSONObject().put("generalAttributes", new JSONObject().put("size", "50ml"))));
        // The payload travels as a JSON string. With a null result callback, any reply is ignored.
        channel.invokeMethod("trackEvent", payload.toString(), null);
    }

    private List<BackendStandIn.Request> reports() {
        return backend.received().stream().filter(r -> r.path.endsWith("v1/report/add")).toList();
    }

    @Test
    public void trackedEventIsSentByTheBackgroundSyncAndLeavesStorage() throws Exception {
        SdkInstance sdkInstance = appInstance();
        StorageDatabase database = CoreSdkStatus.getRepository(context, sdkInstance).database;
        trackThroughThePlugin("ADDED_TO_CART");
        await(() -> database.getDataPoints().size() > 0, "event not stored");

        // This must enqueue unique work named SYNC_TYPE_APP_BACKGROUND_SYNC, because the next line
        // looks that work up and uses its first entry.
        new ContextRunnable(context, 4).run();
        List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("SYNC_TYPE_APP_BACKGROUND_SYNC").get();
        // Marking both the constraints and the initial delay as met lets the test driver run the
        // worker right away instead of on the system's schedule.
        WorkManagerTestInitHelper.getTestDriver(context).setAllConstraintsMet(work.get(0).getId());
        WorkManagerTestInitHelper.getTestDriver(context).setInitialDelayMet(work.get(0).getId());

        await(() -> reports().stream().anyMatch(r -> r.body.contains("ADDED_TO_CART")), "no report sent");
        // The report must carry both the account's app id and the "50ml" attribute that was
        // tracked with the event.
        BackendStandIn.Request report = reports().stream().filter(r -> r.body.contains("ADDED_TO_CART")).findFirst().get();
        assertEquals(context.getString(R.string.sdk_app_id), report.appId);
        assertTrue(report.body, report.body.contains("50ml"));
        // The batch is deleted only after the send succeeds, and no data points are left behind.
        await(() -> database.getBatchedData().isEmpty(), "sent batch not deleted");
        assertTrue(database.getDataPoints().isEmpty());
    }

    @Test
    public void reportCarriesTheIntegrationThatInitialiseNamed() throws Exception {
        SdkInstance sdkInstance = appInstance();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MethodChannel channel = new MethodChannel(activity.getFlutterEngine().getDartSide(), "com.vperfumes/engage");
        channel.invokeMethod("initialise", new JSONObject().put("accountMeta", new JSONObject().put("appId", sdkInstance.instanceMeta.appId))
                .put("integrationMeta", new JSONObject().put("type", "flutter").put("version", "9.9.9")).toString(), null);
        trackThroughThePlugin("NOTIFICATION_RECEIVED_MOE");
        // The integrations array must appear in the body exactly as written, with the type and
        // version passed to initialise.
        tracking.EventTrackerTest.await(() -> reports().stream()
                .anyMatch(r -> r.body.contains("\"integrations\":[{\"type\":\"flutter\",\"version\":\"9.9.9\"}]")));
    }

    @Test
    public void refusedReportKeepsTheBatchAndCountsARetryButNoAnswerCountsNone() throws Exception {
        // A separate instance with its own app id keeps this test's storage and reports apart from
        // the app's own instance.
        SdkInstance sdkInstance = new SdkInstance(new InstanceInfo("APP_REFUSED", true), new InitConfig("APP_REFUSED"),
                DefaultSdkConfig.Companion.createDefaultConfig());
        CoreSdkStatus.addInstance(sdkInstance);
        StorageDatabase database = CoreSdkStatus.getRepository(context, sdkInstance).database;
        CoreSdkStatus.forInstance(sdkInstance).sdkHelper.trackCustomEvent(context, "REFUSED_EVENT", new ModuleContext());
        assertEquals(1, database.getDataPoints().size());

        // No answer at all, as without a network, is no refusal: the batch stays and counts no retry.
        backend.stop();
        // With the backend down, sync returns false. A batch is still created, since get(0)
        // succeeds, but its retry count stays 0.
        assertFalse(EnvironmentConfigSerializer.sync(context, TriggerPoint.APP_BACKGROUND, sdkInstance));
        assertEquals(0, ((BatchEntity) database.getBatchedData().get(0)).retryCount);

        backend = BackendStandIn.start();
        // This time every report is answered with status 500.
        backend.answer("v1/report/add", 500, "{}");
        assertFalse(EnvironmentConfigSerializer.sync(context, TriggerPoint.APP_BACKGROUND, sdkInstance));
        // One report reached the backend. The data point has moved into the batch, which is kept
        // with its retry count raised to 1.
        assertEquals(1, reports().size());
        assertTrue(database.getDataPoints().isEmpty());
        assertEquals(1, database.getBatchedData().size());
        assertEquals(1, ((BatchEntity) database.getBatchedData().get(0)).retryCount);
    }
}
