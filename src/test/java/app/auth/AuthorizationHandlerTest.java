package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import app.config.NetworkAuthorizationConfig;
import app.config.NetworkRequestConfig;
import app.config2.InstanceInfo;
import app.config2.SdkInstance;
import app.events.CoreSdkStatus;
import app.initialisation.InitConfig;

import backend.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.config.DefaultSdkConfig;

@RunWith(RobolectricTestRunner.class)
public class AuthorizationHandlerTest {
    private BackendStandIn backend;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // A fresh backend per test keeps the request counts of one test out of the next.
        backend = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private AuthorizationHandler handler(String appId, boolean jwtEnabled) {
        // The network config is rebuilt with its security and caching settings, changing only the
        // authorization flag.
        SdkInstance sdkInstance = new SdkInstance(new InstanceInfo(appId, true), new InitConfig(appId),
                DefaultSdkConfig.Companion.createDefaultConfig());
        NetworkRequestConfig network = sdkInstance.initConfig.networkRequestConfig;
        sdkInstance.initConfig.networkRequestConfig = new NetworkRequestConfig(network.networkDataSecurityConfig,
                new NetworkAuthorizationConfig(jwtEnabled), network.shouldCacheConnection);
        CoreSdkStatus.addInstance(sdkInstance);
        return CoreSdkStatus.getAuthHandler(context, sdkInstance);
    }

    private long authorizeCalls() {
        // Counts authorize requests from every handler in the test, not only the last one built.
        return backend.received().stream().filter(r -> r.path.endsWith("v1/device/authorize")).count();
    }

    @Test
    public void validationFetchesTheTokenOnceAndRefreshesOnlyForTheCurrentToken() throws InterruptedException {
        backend.answer("v1/device/authorize", "{\"token\":\"t1\"}");
        AuthorizationHandler handler = handler("APP_AUTH", true);
        handler.validateToken();
        // validateToken returns before the token arrives, so the test polls for up to five
        // seconds.
        long deadline = System.currentTimeMillis() + 5000;
        while (handler.token == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals("APP_AUTH", backend.received().stream().filter(r -> r.path.endsWith("v1/device/authorize")).findFirst().get().appId);
        assertEquals("t1", handler.getCachedToken());
        assertEquals(1, authorizeCalls());
        assertEquals(Boolean.TRUE, handler.tokenSent.value);

        backend.answer("v1/device/authorize", "{\"token\":\"t2\"}");
        // "stale" is not the cached token, so t1 comes back without a request; presenting t1
        // fetches t2, and the count of 2 shows only one refresh.
        assertEquals("t1", handler.getTokenFor("stale"));
        assertEquals("t2", handler.getTokenFor("t1"));
        assertEquals("t2", handler.getCachedToken());
        assertEquals(2, authorizeCalls());
    }

    @Test
    public void refusedOrDisabledAuthorizationGivesNoToken() {
        // With a 401 answer no token is cached, and the next read fetches again once the backend
        // answers with t3.
        backend.answer("v1/device/authorize", 401, "{}");
        AuthorizationHandler handler = handler("APP_AUTH_REFUSED", true);
        assertNull(handler.getCachedToken());
        backend.answer("v1/device/authorize", "{\"token\":\"t3\"}");
        assertEquals("t3", handler.getCachedToken());

        // With authorization off there is no token and no request, so the two counted calls are
        // the refused one and the t3 fetch.
        assertNull(handler("APP_AUTH_OFF", false).getCachedToken());
        assertEquals(2, authorizeCalls());
    }
}
