package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.testing.WorkManagerTestInitHelper;

import app.config.NetworkAuthorizationConfig;
import app.config.NetworkRequestConfig;
import app.config2.InstanceInfo;
import app.config2.SdkInstance;
import app.events.CoreSdkStatus;
import app.initialisation.InitConfig;
import app.lifecycle.logs.CampaignMapper;
import app.lifecycle.logs.GlobalApplicationLifecycleHandler;
import app.logs.EnvironmentConfigSerializer;
import app.tasks3.ModuleContext;

import backend.BackendStandIn;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.config.DefaultSdkConfig;

import sync.TriggerPoint;

@RunWith(RobolectricTestRunner.class)
public class AuthorizedRequestTest {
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

    private SdkInstance jwtInstance(String appId) {
        SdkInstance sdkInstance = new SdkInstance(new InstanceInfo(appId, true), new InitConfig(appId),
                DefaultSdkConfig.Companion.createDefaultConfig());
        NetworkRequestConfig network = sdkInstance.initConfig.networkRequestConfig;
        // Only the authorization flag changes; security and caching settings are carried over.
        sdkInstance.initConfig.networkRequestConfig = new NetworkRequestConfig(network.networkDataSecurityConfig,
                new NetworkAuthorizationConfig(true), network.shouldCacheConnection);
        CoreSdkStatus.addInstance(sdkInstance);
        return sdkInstance;
    }

    /** The Authorization header of each report-add request, in order. */
    private List<String> reportAuthorizations() {
        return backend.received().stream().filter(r -> r.path.endsWith("v1/report/add"))
                .map(r -> r.headers.getFirst("Authorization")).collect(Collectors.toList());
    }

    @Test
    public void reportAddCarriesTheDeviceTokenFetchedFromTheBackend() {
        backend.answer("v1/device/authorize", "{\"token\":\"t1\"}");
        SdkInstance sdkInstance = jwtInstance("APP_JWT");
        // The stored event gives sync a batch to send.
        CoreSdkStatus.forInstance(sdkInstance).sdkHelper.trackCustomEvent(context, "JWT_EVENT", new ModuleContext());

        // sync returns true once the batch is sent; the token is fetched on the way because none
        // was cached yet.
        assertTrue(EnvironmentConfigSerializer.sync(context, TriggerPoint.APP_BACKGROUND, sdkInstance));
        assertEquals(List.of("Bearer t1"), reportAuthorizations());
        assertEquals("APP_JWT", backend.received().stream().filter(r -> r.path.endsWith("v1/device/authorize")).findFirst().get().appId);
    }

    @Test
    public void refusedTokenIsFetchedAgainAndTheRequestSentOnceMore() {
        backend.answer("v1/device/authorize", "{\"token\":\"t1\"}");
        SdkInstance sdkInstance = jwtInstance("APP_JWT_401");
        // Warming the cache with t1 makes the first report carry t1, so the refusal must trigger
        // the fetch of t2.
        assertEquals("t1", CoreSdkStatus.getAuthHandler(context, sdkInstance).getCachedToken());
        backend.answer("v1/device/authorize", "{\"token\":\"t2\"}");
        // Every report is answered with 401, so the resend is refused too.
        backend.answer("v1/report/add", 401, "{}");
        CoreSdkStatus.forInstance(sdkInstance).sdkHelper.trackCustomEvent(context, "JWT_EVENT", new ModuleContext());

        // A second refusal ends the call: the batch stays for the next sync.
        assertFalse(EnvironmentConfigSerializer.sync(context, TriggerPoint.APP_BACKGROUND, sdkInstance));
        // Exactly two attempts, one per token, with no third.
        assertEquals(List.of("Bearer t1", "Bearer t2"), reportAuthorizations());
        assertEquals("t2", CoreSdkStatus.getAuthHandler(context, sdkInstance).token);
        // The refused batch is still the single stored one.
        assertEquals(1, CoreSdkStatus.getRepository(context, sdkInstance).database.getBatchedData().size());

        // A call that does not authenticate carries no token.
        assertFalse(backend.received().stream().anyMatch(r -> r.path.endsWith("v1/device/authorize") && r.headers.containsKey("Authorization")));
    }

    /**
     * Polls every 20 ms for up to five seconds, then asserts with the message, so a timeout fails
     * with that text.
     */
    private static void await(BooleanSupplier condition, String what) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    @Test
    public void refusedFetchSchedulesARetryThatTheAppsBackgroundStops() throws Exception {
        // the test plays the system's job scheduler, which has not run the scheduled retry yet
        WorkManagerTestInitHelper.initializeTestWorkManager(context);
        // A 500 answer makes the token fetch fail and schedule a retry.
        backend.answer("v1/device/authorize", 500, "{}");
        SdkInstance sdkInstance = jwtInstance("APP_JWT_RETRY");
        AuthorizationHandler handler = CoreSdkStatus.getAuthHandler(context, sdkInstance);
        GlobalApplicationLifecycleHandler lifecycle = new GlobalApplicationLifecycleHandler(context);
        lifecycle.onStart(ProcessLifecycleOwner.get());
        // Registration happens off the test thread after app open, hence the wait.
        await(() -> CampaignMapper.listeners.contains(handler), "app open did not register the handler");

        assertNull(handler.getCachedToken());
        // One retry is pending after the failed fetch.
        assertEquals(1, handler.retryCount.value);
        assertFalse(handler.executor.isShutdown());

        lifecycle.onStop(ProcessLifecycleOwner.get());
        // Going to the background shuts down the executor and, as the next line checks, resets the
        // retry count.
        await(() -> handler.executor.isShutdown(), "background did not stop the retry");
        assertEquals(0, handler.retryCount.value);
    }
}
