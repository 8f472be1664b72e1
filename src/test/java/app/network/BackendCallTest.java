/*
 * Runs the JDK's HttpServer on a free loopback port and points the "sdk.base.url" system property
 * at it. Requests built by PushUtils are then sent through BitmapRequest. The server logs each
 * request as one line of method, path, App-Id header and body. It answers {"ok":true} with status
 * 200, or 503 for paths ending in "refused". The test checks that a 200 becomes a SuccessResponse
 * carrying the body, and that a 503 becomes an ErrorResponse carrying the code.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.config2.InstanceInfo;
import app.config2.SdkInstance;
import app.initialisation.InitConfig;
import sdk.config.DefaultSdkConfig;
import app.push.PushUtils;
import com.sun.net.httpserver.HttpServer;
import crypto.BitmapRequest;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackendCallTest {
    private HttpServer server;
    private final List<String> received = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + exchange.getRequestHeaders().getFirst("App-Id") + " " + body);
            byte[] answer = "{\"ok\":true}".getBytes(StandardCharsets.UTF_8);
            // The content length is the exact byte count of the answer written below.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith("refused") ? 503 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // The trailing slash lets appended paths such as "v1/report/add" join cleanly, giving
        // "/v1/report/add".
        System.setProperty("sdk.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Clearing the property keeps this server's address from leaking into later tests.
        System.clearProperty("sdk.base.url");
    }

    private NetworkResponse post(SdkInstance sdkInstance, String path) throws Exception {
        // The request URI is the instance's base URI plus the encoded path, and the body is
        // {"n":1}.
        NetworkRequest request = PushUtils.createRequest(PushUtils.buildBaseUri(sdkInstance).appendEncodedPath(path).build(), sdkInstance, null, null, false);
        return new BitmapRequest(request.setBody(new JSONObject().put("n", 1)).build(), sdkInstance).execute();
    }

    @Test
    public void requestsGoToTheConfiguredBackendAndRefusalsCarryTheCode() throws Exception {
        SdkInstance sdkInstance = new SdkInstance(new InstanceInfo("APP1", true), new InitConfig("APP1"), DefaultSdkConfig.Companion.createDefaultConfig());
        NetworkResponse accepted = post(sdkInstance, "v1/report/add");
        assertTrue(accepted instanceof SuccessResponse);
        assertEquals("{\"ok\":true}", ((SuccessResponse) accepted).body);
        // The whole recorded line must match, which also proves the App-Id header carried "APP1".
        assertTrue(received.contains("POST /v1/report/add APP1 {\"n\":1}"));
        NetworkResponse refused = post(sdkInstance, "v1/refused");
        assertEquals(503, ((ErrorResponse) refused).responseCode);
    }
}
