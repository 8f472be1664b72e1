/*
 * Checks that a config answer whose p_f_t field is not a number leaves both the stored config and
 * the running one as they were after the last good answer. Each step sets the backend's
 * v1/sdkconfig answer, reruns the SETUP_INITIALISATION job and waits for it to end. It then reads
 * periodicFlushTime from memory, from storage, and from a config rebuilt by CleanupTracker.
 */
package app.events;

import static identity.UserIdentityTest.appInstance;
import static identity.UserIdentityTest.await;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.config2.SdkInstance;
import app.engage.CoreHelper;
import app.tasks.DeferredTask;

import backend.BackendStandIn;

import com.vperfumes.SandboxRunner;

import environment.CleanupTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import storage.StorageRegistry;
import taskmanager.Job;

@RunWith(SandboxRunner.class)
public class ConfigSyncHandlerTest {

    /** Runs the instance's initialisation again, as the next start does, and waits for it to end. */
    private static void restart(Context context, SdkInstance sdkInstance) throws Exception {
        // a start still initialising would keep this one from running
        await(() -> !sdkInstance.taskHandler.runningTags.contains("SETUP_INITIALISATION"));
        sdkInstance.taskHandler.execute(new Job("SETUP_INITIALISATION", true, new DeferredTask(sdkInstance, new CoreHelper(2), context, null, 11)));
        // Waiting again lets the caller read the config that this run produced.
        await(() -> !sdkInstance.taskHandler.runningTags.contains("SETUP_INITIALISATION"));
    }

    @Test
    public void aMalformedConfigAnswerIsNotKeptAndTheNextStartRunsOnTheLastGoodOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SdkInstance sdkInstance = appInstance();
        await(() -> core.SdkStatus.get(sdkInstance).mgr.isReady);
        BackendStandIn backend = BackendStandIn.start();
        try {
            backend.answer("v1/sdkconfig", "{\"p_f_t\":4321}");
            restart(context, sdkInstance);
            assertEquals(4321L, sdkInstance.config.additionalAttributes.periodicFlushTime);

            backend.answer("v1/sdkconfig", "{\"p_f_t\":\"abc\"}");
            restart(context, sdkInstance);
            assertEquals("{\"p_f_t\":4321}", StorageRegistry.getOrCreateInstance(context, sdkInstance).config.getString(CleanupTracker.CONFIG_KEY, null));
            // A config built fresh from storage, as the next start would build it, still carries
            // 4321.
            assertEquals(4321L, new CleanupTracker(5).buildConfig(context, sdkInstance).additionalAttributes.periodicFlushTime);
            assertEquals(4321L, sdkInstance.config.additionalAttributes.periodicFlushTime);
        } finally {
            // Stopped in finally so a failed assertion does not leave the backend running for
            // later tests.
            backend.stop();
        }
    }
}
