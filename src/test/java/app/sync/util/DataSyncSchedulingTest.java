/*
 * Checks the WorkManager jobs that data syncs schedule, using WorkManager's test instance. setUp
 * moves the app's registered SDK instances aside, so only instances that a test registers count,
 * and restoreInstances puts them back. Tests run a ContextRunnable or a SyncDispatcher, then read
 * unique work by sync type name. They check its delay, network constraint and tags, or that
 * nothing was scheduled.
 */
package app.sync.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import app.config.DataSyncConfig;
import app.config2.InstanceInfo;
import app.config2.SdkInstance;
import app.events.CoreSdkStatus;
import app.initialisation.InitConfig;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.config.DefaultSdkConfig;
import tasks.ContextRunnable;

@RunWith(RobolectricTestRunner.class)
public class DataSyncSchedulingTest {
    private Context context;
    /**
     * A LinkedHashMap keeps the saved instances in their original order when they are put back.
     */
    private final java.util.Map<String, SdkInstance> started = new java.util.LinkedHashMap<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // the test stands in for the system's job scheduler: WorkManager's test instance holds only what this test schedules
        WorkManagerTestInitHelper.initializeTestWorkManager(context);
        // Only this test's instances take part; the app's own instance comes back afterwards.
        started.putAll(CoreSdkStatus.instances);
        CoreSdkStatus.instances.clear();
    }

    @After
    public void restoreInstances() {
        CoreSdkStatus.instances.clear();
        // Clearing first drops the instances the test registered.
        CoreSdkStatus.instances.putAll(started);
    }

    private static SdkInstance register(String appId) {
        SdkInstance instance = new SdkInstance(new InstanceInfo(appId, true), new InitConfig(appId),
                DefaultSdkConfig.Companion.createDefaultConfig());
        CoreSdkStatus.addInstance(instance);
        return instance;
    }

    private List<WorkInfo> work(String syncType) throws Exception {
        // Unique work is looked up by the sync type name, so a type with nothing scheduled gives
        // an empty list.
        return WorkManager.getInstance(context).getWorkInfosForUniqueWork(syncType).get();
    }

    @Test
    public void goingToTheBackgroundSchedulesTheDelayedAndPeriodicSyncs() throws Exception {
        register("APP_SYNC");
        // run() is called directly on the test thread, so the work it schedules can be queried
        // right after.
        new ContextRunnable(context, 4).run();

        List<WorkInfo> background = work("SYNC_TYPE_APP_BACKGROUND_SYNC");
        assertEquals(1, background.size());
        assertEquals(WorkInfo.State.ENQUEUED, background.get(0).getState());
        assertEquals(3000L, background.get(0).getInitialDelayMillis());
        assertEquals(NetworkType.CONNECTED, background.get(0).getConstraints().getRequiredNetworkType());
        assertTrue(background.get(0).getTags().contains("SYNC_TYPE_APP_BACKGROUND_SYNC"));
        // the periodic flush time of the remote config, in seconds
        assertEquals(60000L, work("SYNC_TYPE_PERIODIC_BACKGROUND_SYNC").get(0).getInitialDelayMillis());
    }

    @Test
    public void periodicSyncNeedsEveryInstanceAndSyncTypesPickTheirDelay() throws Exception {
        register("APP_ON");
        // Only APP_OFF gets a DataSyncConfig whose first argument is false, and that alone leaves
        // the periodic work unscheduled below.
        register("APP_OFF").initConfig.dataSync = new DataSyncConfig(false, 900L, true);
        SyncDispatcher dispatcher = new SyncDispatcher(29);
        dispatcher.runPeriodicSync(context, "SYNC_TYPE_PERIODIC_BACKGROUND_SYNC");
        assertTrue(work("SYNC_TYPE_PERIODIC_BACKGROUND_SYNC").isEmpty());

        dispatcher.scheduleSyncByType(context, "SYNC_TYPE_APP_BACKGROUND_FALLBACK_SYNC");
        // The fallback sync's 1200000 ms delay is 20 minutes.
        assertEquals(1200000L, work("SYNC_TYPE_APP_BACKGROUND_FALLBACK_SYNC").get(0).getInitialDelayMillis());
        // An unrecognised type schedules nothing and does not throw.
        dispatcher.scheduleSyncByType(context, "UNKNOWN");
        assertTrue(work("UNKNOWN").isEmpty());
    }
}
