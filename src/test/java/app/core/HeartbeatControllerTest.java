/*
 * Creates an AnalyticsHub for the application with fixed options and takes its
 * HeartbeatController. It records two heartbeats through HeartbeatEncoder, then decodes the header
 * the controller produces. That header is JSON, gzip-compressed, then encoded as URL-safe Base64
 * with no wrapping or padding. Two heartbeats from one agent on one day collapse into one entry
 * with one date.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.google.android.gms.tasks.Task;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import startup.AnalyticsHub;
import startup.FirebaseOptions;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatControllerTest {

    @Test
    public void twoHeartbeatsOfOneAgentOnOneDayGiveOneEntryInTheHeader() throws Exception {
        FirebaseOptions options = new FirebaseOptions("1:123:android:abc", "key", "project", null, null, null, "123");
        AnalyticsHub hub = AnalyticsHub.create(RuntimeEnvironment.getApplication(), options, "heartbeats");
        HeartbeatController controller = (HeartbeatController) hub.get(HeartbeatController.class);
        // Two calls in a row give different values, so each call changes what the next returns.
        assertEquals(3, controller.getSyncStatus());
        assertEquals(1, controller.getSyncStatus());

        // Both heartbeats are encoded with the same argument, so they count as the same agent on
        // the same day.
        new HeartbeatEncoder(controller, 1).call();
        new HeartbeatEncoder(controller, 1).call();
        Task<?> task = controller.collectHeartbeatsAsync();
        // Waits up to 500 × 10 ms, five seconds, for the asynchronous collection.
        for (int i = 0; i < 500 && !task.isComplete(); i++) {
            Thread.sleep(10);
        }
        // The flags mirror the header's encoding; a plain decode would reject its URL-safe
        // alphabet and missing padding.
        byte[] gzip = Base64.decode((String) task.getResult(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        ByteArrayOutputStream json = new ByteArrayOutputStream();
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(gzip))) {
            in.transferTo(json);
        }
        JSONObject payload = new JSONObject(json.toString("UTF-8"));
        assertEquals("2", payload.getString("version"));
        JSONArray heartbeats = payload.getJSONArray("heartbeats");
        assertEquals(1, heartbeats.length());
        // the agent is the user agent made of the device values
        assertTrue(heartbeats.getJSONObject(0).getString("agent").contains("android-target-sdk/"));
        assertEquals(1, heartbeats.getJSONObject(0).getJSONArray("dates").length());
    }
}
