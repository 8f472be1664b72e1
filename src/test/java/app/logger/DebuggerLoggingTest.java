/*
 * Opens the debugger screen through a deep link that carries the app's id and waits for its view
 * model to report ENABLED. It then tracks events with a 9000-character attribute. Those must reach
 * logcat split into more than two lines, each at most 4000 characters long. This holds both before
 * and after the instance's initialisation job runs again with the config served by BackendStandIn.
 * After the stop button, the level label reads INFO and such an event is stored but no longer
 * logged. Logcat is cleared before each track, so each phase sees only its own lines.
 */
package app.logger;

import static identity.UserIdentityTest.appInstance;
import static identity.UserIdentityTest.await;
import static identity.UserIdentityTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import app.config2.SdkInstance;
import app.engage.CoreHelper;
import app.events.CoreSdkStatus;
import app.tasks.DeferredTask;

import backend.BackendStandIn;

import com.moengage.sdk.debugger.MoEDebuggerActivity;
import com.vperfumes.SandboxRunner;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import taskmanager.Job;

@RunWith(SandboxRunner.class)
public class DebuggerLoggingTest {

    /** The logcat lines that carry the long attribute, whole or in chunks. */
    private static List<String> attributeLines(String text) {
        // Any line holding a run of 100 x's matches. That covers the first chunk, which starts
        // with other text, as well as the bare chunks after it. A 9000-character attribute
        // therefore yields at least three matching lines, which is what the later "> 2" checks
        // rely on.
        return ShadowLog.getLogs().stream().map(l -> l.msg).filter(m -> m.contains(text.substring(0, 100))).collect(Collectors.toList());
    }

    private static boolean trackedLine(SdkInstance sdkInstance) {
        // The cache-counter line written by trackEvent under the instance's tag marks the event as
        // tracked. At the end, its absence shows that logging went back to the lower level.
        return ShadowLog.getLogsForTag(sdkInstance.logger.tag).stream().anyMatch(l -> l.msg.contains("trackEvent() : Cache counter"));
    }

    @Test
    public void afterTheDebuggersStartAndAfterARestartTrackedEventsReachLogcatInChunksUntilStop() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        SdkInstance sdkInstance = appInstance();
        // Calls made before the manager is ready could race the instance's initialisation.
        await(() -> core.SdkStatus.get(sdkInstance).mgr.isReady);
        BackendStandIn backend = BackendStandIn.start();
        ActivityController<MoEDebuggerActivity> screen = null;
        try {
            // The served value 1234 later shows up as periodicFlushTime, which proves the remote
            // config was synced.
            backend.answer("v1/sdkconfig", "{\"p_f_t\":1234}");
            screen = Robolectric.buildActivity(MoEDebuggerActivity.class, new Intent(context, MoEDebuggerActivity.class)
                    .setData(Uri.parse("debugger://open?appId=" + sdkInstance.instanceMeta.appId))).setup();
            MoEDebuggerActivity activity = screen.get();
            // The view model's state change is delivered on the main looper, so each poll idles it
            // before reading the state.
            await(() -> {
                org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
                return activity.viewModel.state.getValue() == status.DebuggerState.ENABLED;
            });
            // At 9000 characters the message is longer than the 4000-character line limit, so it
            // has to be split.
            String text = "x".repeat(9000);
            // the debugger's start takes effect in the running app
            ShadowLog.clear();
            call("trackEvent", new JSONObject().put("eventName", "Long Attribute Before Restart")
                    .put("eventAttributes", new JSONObject().put("generalAttributes", new JSONObject().put("note", text))));
            // The test waits for both the tracked line and the chunks, because logging happens
            // asynchronously after the call.
            await(() -> trackedLine(sdkInstance) && attributeLines(text).size() > 2);

            // the next start runs the instance's initialisation again, with the remote config synced
            sdkInstance.taskHandler.execute(new Job("SETUP_INITIALISATION", true,
                    new DeferredTask(sdkInstance, new CoreHelper(2), context, null, 11)));
            // the synced config may come before the restart applies the debugger's log config, not after it
            await(() -> sdkInstance.config.additionalAttributes.periodicFlushTime == 1234L && sdkInstance.config.logSettings.logLevel == 5);

            ShadowLog.clear();
            call("trackEvent", new JSONObject().put("eventName", "Long Attribute")
                    .put("eventAttributes", new JSONObject().put("generalAttributes", new JSONObject().put("note", text))));
            await(() -> trackedLine(sdkInstance) && attributeLines(text).size() > 2);
            // Every chunk, the prefixed first one included, must fit within 4000 characters.
            assertTrue(attributeLines(text).stream().allMatch(m -> m.length() <= 4000));

            activity.stopDebuggerView.performClick();
            // The start button becomes visible again only after the stop has been applied, which
            // happens on the main looper.
            await(() -> {
                org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
                return activity.startDebuggerView.getVisibility() == View.VISIBLE;
            });
            assertEquals("INFO", activity.logLevelView.getText().toString());
            ShadowLog.clear();
            call("trackEvent", new JSONObject().put("eventName", "Long Attribute Again")
                    .put("eventAttributes", new JSONObject().put("generalAttributes", new JSONObject().put("note", text))));
            // The test waits until the event is stored as a data point. Only then does the absence
            // of log lines below show that logging stopped, rather than that tracking had not yet
            // run.
            await(() -> ((crash.StorageHelper) CoreSdkStatus.getRepository(context, sdkInstance).database).getDataPoints().stream()
                    .anyMatch(p -> ((bg.DataPointEntity) p).details.contains("Long Attribute Again")));
            assertEquals(0, attributeLines(text).size());
            assertFalse(trackedLine(sdkInstance));
        } finally {
            if (screen != null) {
                // The screen is torn down only if setup got far enough to build it. The backend is
                // stopped in every case.
                screen.pause().stop().destroy();
            }
            backend.stop();
        }
    }
}
