package com.vperfumes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.config2.InstanceInfo;
import app.config2.SdkInstance;
import app.engage.CoreHelper;
import app.events.CoreSdkStatus;
import app.initialisation.InitConfig;
import app.push.log.ExceptionHandlerInstaller;
import app.tasks.DeferredTask;

import backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.config.DefaultSdkConfig;
import taskmanager.Job;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    private static void awaitReady(SdkInstance sdkInstance) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!core.SdkStatus.get(sdkInstance).mgr.isReady && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue("initialisation did not finish", core.SdkStatus.get(sdkInstance).mgr.isReady);
    }

    @Test
    public void startRegistersTheAppsInstanceAndInitialisesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SdkInstance sdkInstance = CoreSdkStatus.getInstance(context.getString(R.string.sdk_app_id));
        assertNotNull(sdkInstance);
        awaitReady(sdkInstance);
        assertTrue(core.SdkStatus.get(sdkInstance).mgr.isInitialized);
        assertTrue(ExceptionHandlerInstaller.isInstalled);
    }

    @Test
    public void initialisationLoadsTheRemoteConfigThatTheBackendSends() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        try {
            backend.answer("v1/sdkconfig", "{\"p_f_t\":1234,\"e_b_c\":7}");
            Context context = RuntimeEnvironment.getApplication();
            SdkInstance sdkInstance = new SdkInstance(new InstanceInfo("APP_CONFIG", true), new InitConfig("APP_CONFIG"),
                    DefaultSdkConfig.Companion.createDefaultConfig());
            CoreSdkStatus.addInstance(sdkInstance);
            sdkInstance.taskHandler.execute(new Job("SETUP_INITIALISATION", true,
                    new DeferredTask(sdkInstance, new CoreHelper(2), context, null, 11)));
            awaitReady(sdkInstance);
            assertEquals(1234L, sdkInstance.config.additionalAttributes.periodicFlushTime);
            assertEquals(7, sdkInstance.config.additionalAttributes.eventBatchCount);
            assertTrue(backend.received().stream().anyMatch(r -> r.path.endsWith("v1/sdkconfig") && "APP_CONFIG".equals(r.appId)));
        } finally {
            backend.stop();
        }
    }
}
