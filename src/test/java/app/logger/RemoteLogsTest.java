/*
 * Builds a fresh "APP_LOGS" instance whose stored config and served config both allow remote logs
 * at verbose level. It runs the instance's initialisation job, dispatches thirty lines through
 * LogDispatcher, and polls BackendStandIn until a logs upload carries one of them. The matching
 * upload must name the instance's app id, and the line's type must be "verbose". One five-second
 * deadline covers both the wait for readiness and the wait for the upload.
 */
package app.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import app.config2.InstanceInfo;
import app.config2.SdkInstance;
import app.engage.CoreHelper;
import app.events.CoreSdkStatus;
import app.initialisation.InitConfig;
import app.tasks.DeferredTask;

import backend.BackendStandIn;

import environment.CleanupTracker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.config.DefaultSdkConfig;
import storage.StorageRegistry;
import taskmanager.Job;

@RunWith(RobolectricTestRunner.class)
public class RemoteLogsTest {

    @Test
    public void remoteLoggingSendsTheInstancesLogLinesToTheBackend() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        try {
            // s_log "allowed" together with log_level "verbose" is the config that enables remote
            // logs at the level checked at the end.
            String config = "{\"s_log\":\"allowed\",\"log_level\":\"verbose\"}";
            backend.answer("v1/sdkconfig", config);
            Context context = RuntimeEnvironment.getApplication();
            SdkInstance sdkInstance = new SdkInstance(new InstanceInfo("APP_LOGS", true), new InitConfig("APP_LOGS"),
                    DefaultSdkConfig.Companion.createDefaultConfig());
            CoreSdkStatus.addInstance(sdkInstance);
            // Storing the same JSON locally under CleanupTracker.CONFIG_KEY means the local config
            // and the synced config agree.
            StorageRegistry.getOrCreateInstance(context, sdkInstance).config.putString(CleanupTracker.CONFIG_KEY, config);
            sdkInstance.taskHandler.execute(new Job("SETUP_INITIALISATION", true,
                    new DeferredTask(sdkInstance, new CoreHelper(2), context, null, 11)));
            // The deadline is shared: if readiness takes four seconds, only one second is left for
            // the upload to arrive.
            long deadline = System.currentTimeMillis() + 5000;
            while (!core.SdkStatus.get(sdkInstance).mgr.isReady && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            for (int i = 0; i < 30; i++) {
                LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, () -> "remote line", 7);
            }

            JSONObject sent = null;
            while (sent == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                for (BackendStandIn.Request request : backend.received()) {
                    // Requests to any other path map to an empty array, so the inner loop skips
                    // them without a separate check.
                    JSONArray lines = request.path.endsWith("v1/sdk/logs") ? new JSONObject(request.body).getJSONArray("logs") : new JSONArray();
                    for (int i = 0; i < lines.length(); i++) {
                        // optString returns an empty string when "message" is absent, so entries
                        // without one are skipped instead of throwing.
                        if ("remote line".equals(lines.getJSONObject(i).getJSONObject("payload").optString("message"))) {
                            assertEquals("APP_LOGS", request.appId);
                            sent = lines.getJSONObject(i);
                        }
                    }
                }
            }
            // Reaching this with sent still null means the deadline passed without a matching
            // line.
            assertNotNull("no remote log line sent", sent);
            assertEquals("verbose", sent.getString("type"));
        } finally {
            backend.stop();
        }
    }
}
