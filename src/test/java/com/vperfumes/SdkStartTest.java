package com.vperfumes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.testing.WorkManagerTestInitHelper;

import app.config2.SdkInstance;
import app.events.CoreSdkStatus;
import app.push.log.ExceptionHandlerInstaller;

import backend.BackendStandIn;

import io.flutter.plugin.common.MethodChannel;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;

@RunWith(SandboxRunner.class)
public class SdkStartTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // an earlier test's start still initialising would keep this test's start from initialising
        long deadline = System.currentTimeMillis() + 10000;
        // The loop only sleeps, so after ten seconds it goes on even if setup is still running.
        while (CoreSdkStatus.getAllInstances().values().stream().anyMatch(i -> i.taskHandler.runningTags.contains("SETUP_INITIALISATION"))
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        backend = BackendStandIn.start();
        // The answer sets p_f_t to 1234 and e_b_c to 7, which the first test reads back as
        // periodicFlushTime and eventBatchCount.
        backend.answer("v1/sdkconfig", "{\"p_f_t\":1234,\"e_b_c\":7}");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void startRegistersTheInstanceSyncsItsRemoteConfigAndMarksItInitialised() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String appId = context.getString(R.string.sdk_app_id);
        // The instance is looked up by the app id string resource, and assertNotNull fails if the
        // start registered none under that id.
        SdkInstance sdkInstance = CoreSdkStatus.getInstance(appId);
        assertNotNull(sdkInstance);
        // One ten-second deadline covers both polling loops, so the ready wait gets only what the
        // config wait left over.
        long deadline = System.currentTimeMillis() + 10000;
        while (sdkInstance.config.additionalAttributes.periodicFlushTime != 1234L && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(1234L, sdkInstance.config.additionalAttributes.periodicFlushTime);
        assertEquals(7, sdkInstance.config.additionalAttributes.eventBatchCount);
        // Besides the values, a request whose path ends in v1/sdkconfig and carries this app id
        // must have reached the backend.
        assertTrue(backend.received().stream().anyMatch(r -> r.path.endsWith("v1/sdkconfig") && appId.equals(r.appId)));
        while (!core.SdkStatus.get(sdkInstance).mgr.isReady && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(core.SdkStatus.get(sdkInstance).mgr.isInitialized);
        assertTrue(core.SdkStatus.get(sdkInstance).mgr.isReady);
        assertTrue(ExceptionHandlerInstaller.isInstalled);
        assertTrue(ProcessLifecycleOwner.get().getLifecycle() instanceof androidx.lifecycle.LifecycleRegistry
                && ((androidx.lifecycle.LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).getObserverCount() > 0);
    }

    @Test
    public void appOpenRegistersTheDeviceAndLeavingTheAppUploadsTrackedEvents() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the test plays the system's job scheduler: WorkManager's test driver runs the scheduled sync
        WorkManagerTestInitHelper.initializeTestWorkManager(context);
        SdkInstance sdkInstance = CoreSdkStatus.getInstance(context.getString(R.string.sdk_app_id));
        await(() -> core.SdkStatus.get(sdkInstance).mgr.isReady && !sdkInstance.taskHandler.runningTags.contains("SETUP_INITIALISATION"));
        // a new install: the device is not registered yet
        new app.storage.CrashRepository(context, sdkInstance).setDeviceRegistered(false);
        // setup() creates, starts and resumes the activity; with the device marked unregistered,
        // opening it is expected to send v1/device/add.
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> backend.received().stream().anyMatch(r -> r.path.endsWith("v1/device/add")));
        // The event goes as a JSON string whose accountMeta.appId selects the instance, and the
        // null callback drops the reply.
        new MethodChannel(activity.get().getFlutterEngine().getDartSide(), sh.c_2.CHANNEL).invokeMethod("trackEvent",
                "{\"accountMeta\":{\"appId\":\"" + context.getString(R.string.sdk_app_id) + "\"},\"data\":{\"eventName\":\"Viewed Perfume\"}}", null);
        Thread.sleep(300);
        activity.pause().stop();
        // Idling the main looper for five seconds after the stop lets the app run what leaving the
        // foreground schedules.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        WorkManager workManager = WorkManager.getInstance(context);
        // Each poll marks the constraints and initial delay of the unique work
        // SYNC_TYPE_APP_BACKGROUND_SYNC as met, then looks for a v1/report/add request whose body
        // holds the event name; repeating also catches work enqueued after an earlier poll.
        await(() -> {
            try {
                for (WorkInfo work : workManager.getWorkInfos(WorkQuery.fromUniqueWorkNames("SYNC_TYPE_APP_BACKGROUND_SYNC")).get()) {
                    WorkManagerTestInitHelper.getTestDriver(context).setAllConstraintsMet(work.getId());
                    WorkManagerTestInitHelper.getTestDriver(context).setInitialDelayMet(work.getId());
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return backend.received().stream().anyMatch(r -> r.path.endsWith("v1/report/add") && r.body.contains("Viewed Perfume"));
        });
    }

    /**
     * Polls every 50 ms for up to ten seconds and idles the main looper each time, then asserts
     * once more, so a timeout fails as an assertion.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
