package com.moengage.sdk.debugger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import app.config2.InstanceInfo;
import app.config2.SdkInstance;
import app.engage.CoreHelper;
import app.events.CoreSdkStatus;
import app.initialisation.InitConfig;
import app.messaging.DebuggerLogConfig;
import app.tasks.DeferredTask;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sdk.config.DefaultSdkConfig;
import status.DebuggerState;
import taskmanager.Job;

@RunWith(RobolectricTestRunner.class)
public class MoEDebuggerActivityTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after five seconds.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void openingTheScreenTurnsOnVerboseLogsForTwoHoursAndStopTurnsThemOff() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        SdkInstance sdkInstance = new SdkInstance(new InstanceInfo("APP_DEBUG", false), new InitConfig("APP_DEBUG"),
                DefaultSdkConfig.Companion.createDefaultConfig());
        CoreSdkStatus.addInstance(sdkInstance);
        ActivityController<MoEDebuggerActivity> screen = Robolectric.buildActivity(MoEDebuggerActivity.class,
                new Intent(context, MoEDebuggerActivity.class).setData(Uri.parse("debugger://open?appId=APP_DEBUG"))).setup();
        MoEDebuggerActivity activity = screen.get();
        // The screen loads asynchronously, so the test waits for the info section first.
        await(() -> activity.infoSectionView.getVisibility() == View.VISIBLE);
        // While logging is on, stop is shown and start is hidden.
        assertEquals(View.VISIBLE, activity.stopDebuggerView.getVisibility());
        assertEquals(View.GONE, activity.startDebuggerView.getVisibility());
        await(() -> "VERBOSE".contentEquals(activity.logLevelView.getText()));
        DebuggerLogConfig stored = CoreSdkStatus.getRepository(context, sdkInstance).getDebuggerLogConfig();
        assertTrue(stored.isLoggingEnabled);
        // Level 5 is the one shown as VERBOSE.
        assertEquals(5, stored.logLevel);
        // The expiry is two hours ahead, 2 × 3,600,000 = 7,200,000 ms, within a one-minute
        // tolerance.
        assertEquals(System.currentTimeMillis() + 7200000, stored.expiryTime, 60000);

        // Initialisation runs after the config is saved. Once SdkStatus reports ready, the stored
        // level and flag show up in logSettings.
        sdkInstance.taskHandler.execute(new Job("SETUP_INITIALISATION", true,
                new DeferredTask(sdkInstance, new CoreHelper(2), context, null, 11)));
        await(() -> core.SdkStatus.get(sdkInstance).mgr.isReady);
        assertEquals(5, sdkInstance.config.logSettings.logLevel);
        assertTrue(sdkInstance.config.logSettings.isLoggingEnabled);

        // Pressing stop brings back the start view and stores the flag as false.
        activity.stopDebuggerView.performClick();
        await(() -> activity.startDebuggerView.getVisibility() == View.VISIBLE);
        assertFalse(CoreSdkStatus.getRepository(context, sdkInstance).getDebuggerLogConfig().isLoggingEnabled);
        // Walks the controller through pause, stop and destroy to end the screen.
        screen.pause().stop().destroy();
    }

    @Test
    public void aRunningWindowIsShownAsIsAndExtendPushesItsEndWhileAnUnknownAppClosesTheScreen() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        MoEDebuggerActivity unknown = Robolectric.buildActivity(MoEDebuggerActivity.class,
                new Intent(context, MoEDebuggerActivity.class).setData(Uri.parse("debugger://open?appId=NO_SUCH_APP"))).create().get();
        // No instance is registered for NO_SUCH_APP, so the activity finishes during create.
        assertTrue(unknown.isFinishing());

        SdkInstance sdkInstance = new SdkInstance(new InstanceInfo("APP_DEBUG_RUNNING", false), new InitConfig("APP_DEBUG_RUNNING"),
                DefaultSdkConfig.Companion.createDefaultConfig());
        CoreSdkStatus.addInstance(sdkInstance);
        // The window ends 600,000 ms, ten minutes, from now.
        long end = System.currentTimeMillis() + 600000;
        // Level 4 is the one shown as DEBUG.
        CoreSdkStatus.getRepository(context, sdkInstance).saveDebuggerLogConfig(new DebuggerLogConfig(4, true, end));
        ActivityController<MoEDebuggerActivity> screen = Robolectric.buildActivity(MoEDebuggerActivity.class,
                new Intent(context, MoEDebuggerActivity.class).setData(Uri.parse("debugger://open?appId=APP_DEBUG_RUNNING"))).setup();
        MoEDebuggerActivity activity = screen.get();
        await(() -> "DEBUG".contentEquals(activity.logLevelView.getText()));
        assertEquals(View.VISIBLE, activity.extendDebuggerTimeView.getVisibility());
        // Opening the screen leaves a running window's expiry unchanged.
        assertEquals(end, CoreSdkStatus.getRepository(context, sdkInstance).getDebuggerLogConfig().expiryTime);

        activity.extendDebuggerTimeView.performClick();
        // Extend moves the expiry more than one hour, 3,600,000 ms, past the previous end.
        await(() -> CoreSdkStatus.getRepository(context, sdkInstance).getDebuggerLogConfig().expiryTime > end + 3600000);
        screen.pause().stop().destroy();
    }

    @Test
    public void theScreenShowsTheInstanceItsIdsAndTheLoggingWindowAndSharesThem() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        SdkInstance sdkInstance = new SdkInstance(new InstanceInfo("APP_DEBUG_INFO", false), new InitConfig("APP_DEBUG_INFO"),
                DefaultSdkConfig.Companion.createDefaultConfig());
        // The test-environment flag makes the environment show as TEST.
        sdkInstance.instanceMeta.isTestEnvironment = true;
        CoreSdkStatus.addInstance(sdkInstance);
        ActivityController<MoEDebuggerActivity> screen = Robolectric.buildActivity(MoEDebuggerActivity.class,
                new Intent(context, MoEDebuggerActivity.class).setData(Uri.parse("debugger://open?appId=APP_DEBUG_INFO"))).setup();
        MoEDebuggerActivity activity = screen.get();
        // Waits until the state is ENABLED, the end time holds more than two characters and the
        // device id is filled in.
        await(() -> activity.viewModel.state.getValue() == DebuggerState.ENABLED && activity.endTimeView.getText().length() > 2
                && activity.deviceIdView.getText().length() > 0);
        assertEquals("APP_DEBUG_INFO", activity.workspaceIdView.getText().toString());
        assertEquals("TEST", activity.environmentView.getText().toString());
        assertEquals(TimeZone.getDefault().getID(), activity.timeZoneView.getText().toString());
        // The device id field shows the repository's current user id.
        assertEquals(CoreSdkStatus.getRepository(context, sdkInstance).getCurrentUserId(), activity.deviceIdView.getText().toString());
        // No unique id is set, so the field shows NA.
        assertEquals("NA", activity.uniqueIdView.getText().toString());
        SimpleDateFormat shown = new SimpleDateFormat("dd MMM yyyy, HH:mm:ss", Locale.getDefault());
        // Parsed with the displayed pattern, the start and end times are exactly two hours apart.
        assertEquals(7200000, shown.parse(activity.endTimeView.getText().toString()).getTime()
                - shown.parse(activity.startTimeView.getText().toString()).getTime());

        // The first menu item shares. The started activity is a chooser whose EXTRA_INTENT holds
        // the shared text.
        shadowOf(activity).clickMenuItem(0);
        String shared = shadowOf(activity).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("debuggerStatus=ENABLED, logLevel=VERBOSE"));
        assertTrue(shared, shared.contains("workspaceId=APP_DEBUG_INFO, environment=TEST"));
        assertTrue(shared, shared.contains("uniqueId=NA"));
        screen.pause().stop().destroy();
    }
}
