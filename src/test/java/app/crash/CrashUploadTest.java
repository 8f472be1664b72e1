package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.config2.InstanceInfo;
import app.config2.SdkInstance;
import app.dispatch.TaskDispatcher;
import app.engage.CoreHelper;
import app.events.CoreSdkStatus;
import app.initialisation.InitConfig;
import app.storage.CrashRepository;
import app.tasks.DeferredTask;

import backend.BackendStandIn;

import com.vperfumes.R;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.config.DefaultSdkConfig;

import taskmanager.Job;

@RunWith(RobolectricTestRunner.class)
public class CrashUploadTest {
    private BackendStandIn backend;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void await(BooleanSupplier condition, String what) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    private long uploads(String marker) {
        // Matching on a marker in the body ignores uploads of any other crash.
        return backend.received().stream().filter(r -> r.path.endsWith("v1/sdk/logs") && r.body.contains(marker)).count();
    }

    @Test
    public void crashCaughtByTheStartsHandlerIsUploadedOnceAtTheNextStart() throws Exception {
        SdkInstance sdkInstance = CoreSdkStatus.getInstance(context.getString(R.string.sdk_app_id));
        // This application's start (initialisation and its crash sync) has finished.
        await(() -> !sdkInstance.taskHandler.runningTags.contains("SETUP_INITIALISATION")
                && !sdkInstance.taskHandler.runningTags.contains("TAG_SYNC_CRASH_LOG"), "start did not finish");
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // a CrashHandler of another Robolectric sandbox (SandboxRunner's) may be set over this one
        while (handler != null && !(handler instanceof CrashHandler) && handler.getClass().getName().equals(CrashHandler.class.getName())) {
            handler = (Thread.UncaughtExceptionHandler) handler.getClass().getField("defaultHandler").get(handler);
        }
        assertTrue(String.valueOf(handler), handler instanceof CrashHandler);
        ((CrashHandler) handler).processException(sdkInstance, "java.lang.IllegalStateException: crash-upload-once");
        CrashRepository repository = new CrashRepository(context, sdkInstance);
        // Exactly one crash is pending before the upload.
        assertEquals(1, repository.getPendingCrashes().size());

        // The next start's initialisation uploads it.
        sdkInstance.taskHandler.execute(new Job("SETUP_INITIALISATION", true,
                new DeferredTask(sdkInstance, new CoreHelper(2), context, null, 11)));
        await(() -> uploads("crash-upload-once") == 1, "crash not uploaded");
        await(() -> repository.getPendingCrashes().isEmpty(), "uploaded crash not deleted");
        // The upload carries this instance's app id.
        assertEquals(sdkInstance.instanceMeta.appId, backend.received().stream()
                .filter(r -> r.path.endsWith("v1/sdk/logs") && r.body.contains("crash-upload-once")).findFirst().get().appId);

        // A further sync after the deletion finds nothing pending, so the count stays at 1.
        new TaskDispatcher(DortaTecHandler.getInstance(context, sdkInstance), 7).run();
        assertEquals(1, uploads("crash-upload-once"));
    }

    @Test
    public void refusedUploadKeepsTheCrashAndASentCrashIsNotStoredAgain() {
        SdkInstance sdkInstance = new SdkInstance(new InstanceInfo("APP_CRASH", true), new InitConfig("APP_CRASH"),
                DefaultSdkConfig.Companion.createDefaultConfig());
        CoreSdkStatus.addInstance(sdkInstance);
        // Constructed directly, not installed as the default handler.
        CrashHandler handler = new CrashHandler(context, null);
        handler.processException(sdkInstance, "trace-refused");
        CrashRepository repository = new CrashRepository(context, sdkInstance);
        TaskDispatcher sync = new TaskDispatcher(DortaTecHandler.getInstance(context, sdkInstance), 7);

        // A 500 answer refuses the upload.
        backend.answer("v1/sdk/logs", 500, "{}");
        sync.run();
        assertEquals(1, uploads("trace-refused"));
        // The refused crash is kept for the next sync.
        assertEquals(1, repository.getPendingCrashes().size());

        backend.answer("v1/sdk/logs", "{}");
        sync.run();
        // The second attempt is counted, and the success deletes the crash.
        assertEquals(2, uploads("trace-refused"));
        assertTrue(repository.getPendingCrashes().isEmpty());
        handler.processException(sdkInstance, "trace-refused");
        // The trace already sent is not stored again.
        assertTrue(repository.getPendingCrashes().isEmpty());
    }
}
