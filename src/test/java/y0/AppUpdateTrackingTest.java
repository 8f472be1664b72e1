/*
 * Checks that a setAppStatus call carrying "update" on the engagement channel stores exactly one
 * UPDATE data point, and that the point holds both the stored and the installed version code. A
 * repeat of the call must store no second point. The test seeds a stored version that differs from
 * the installed one and sends the call on the application's Flutter engine. It then polls the
 * instance's stored data points until their count grows, idling the main looper between polls.
 */
package y0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.config2.SdkInstance;
import app.events.CoreSdkStatus;

import bg.DataPointEntity;

import com.vperfumes.MainApplication;
import com.vperfumes.R;

import dortatec.DeviceStorage;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.StorageRegistry;

/** The Flutter side tells the SDK that the app was updated: the update is tracked once per version. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTrackingTest {
    private Context context;
    private SdkInstance sdkInstance;

    /**
     * Polls for up to 4000 ms and idles the main looper on each pass so work posted to it runs. It
     * then checks the condition once more, so a timeout fails with the message.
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
     * Keeps the details of each stored data point whose JSON names the UPDATE action.
     */
    private List<String> updates() {
        List<String> details = new ArrayList<>();
        for (Object point : ((crash.StorageHelper) CoreSdkStatus.getRepository(context, sdkInstance).database).getDataPoints()) {
            String d = ((DataPointEntity) point).details;
            if (d.contains("\"EVENT_ACTION\":\"UPDATE\"")) details.add(d);
        }
        return details;
    }

    @Test
    public void anUpdateToANewVersionIsTrackedWithBothVersionsAndOnlyOnce() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        context = app;
        String appId = context.getString(R.string.sdk_app_id);
        sdkInstance = CoreSdkStatus.getInstance(appId);
        await(() -> core.SdkStatus.get(sdkInstance).mgr.isInitialized);
        CoreSdkStatus.getRepository(context, sdkInstance).updateSdkStatus(new app.config2.SdkStatus(true));
        int current = nf.AppInfo.of(context).versionCode;
        // Stores a version 41 above the installed one so the two differ; with an installed code of
        // 12, the event must read from 53 to 12.
        StorageRegistry.getOrCreateInstance(context, sdkInstance).config.putInt(DeviceStorage.APP_VERSION, current + 41);
        MethodChannel channel = new MethodChannel(app.provideFlutterEngine().getDartSide(), sh.c_2.CHANNEL);
        String update = new JSONObject().put("accountMeta", new JSONObject().put("appId", appId))
                .put("data", new JSONObject().put("appStatus", "update")).toString();

        // Counting first means points left by earlier work don't affect the checks below.
        int before = updates().size();
        channel.invokeMethod("setAppStatus", update, null);
        await(() -> updates().size() == before + 1);
        String event = updates().get(before);
        // The quotes are escaped because the version attributes sit as a JSON string inside the
        // details.
        assertTrue(event, event.contains("\\\"VERSION_FROM\\\":" + (current + 41)) && event.contains("\\\"VERSION_TO\\\":" + current));
        await(() -> CoreSdkStatus.getRepository(context, sdkInstance).getStoredAppVersion() == current);

        // the same version again: nothing new is tracked
        channel.invokeMethod("setAppStatus", update, null);
        // Waiting for both jobs to stop lets the repeated call finish its work before the count is
        // checked.
        await(() -> !sdkInstance.taskHandler.runningTags.contains("INSTALL_UPDATE_TASK"));
        await(() -> !sdkInstance.taskHandler.runningTags.contains("TRACK_EVENT"));
        assertEquals(before + 1, updates().size());
    }
}
