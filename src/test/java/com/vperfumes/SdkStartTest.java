package com.vperfumes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.config2.SdkInstance;
import app.events.CoreSdkStatus;
import app.push.log.ExceptionHandlerInstaller;

import backend.BackendStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // an earlier test's start still initialising would keep this test's start from initialising
        long deadline = System.currentTimeMillis() + 10000;
        while (CoreSdkStatus.getAllInstances().values().stream().anyMatch(i -> i.taskHandler.runningTags.contains("SETUP_INITIALISATION"))
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        backend = BackendStandIn.start();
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
        SdkInstance sdkInstance = CoreSdkStatus.getInstance(appId);
        assertNotNull(sdkInstance);
        long deadline = System.currentTimeMillis() + 10000;
        while (sdkInstance.config.additionalAttributes.periodicFlushTime != 1234L && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(1234L, sdkInstance.config.additionalAttributes.periodicFlushTime);
        assertEquals(7, sdkInstance.config.additionalAttributes.eventBatchCount);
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
}
