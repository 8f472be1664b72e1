// Stand-in for the SDK's backend server, which is not available here: a small HTTP server on this
// machine (127.0.0.1, a free port) that takes the requests the SDK sends, keeps each one, and
// answers from what it holds. The SDK reaches it through the "sdk.base.url" system property.
package backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendStandIn {

    /** One request as it arrived, with its headers. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String appId;
        public final String body;
        public final Headers headers;

        Request(String method, String path, String query, String appId, String body, Headers headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.appId = appId;
            this.body = body;
            this.headers = headers;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + " " + body;
        }
    }

    private final HttpServer server;
    private final List<Request> received = Collections.synchronizedList(new ArrayList<>());
    /** Answers by path suffix, e.g. "v1/geoFences"; a POST to "<suffix>/set" replaces one. */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /** Status codes by path suffix; 200 where none is set. */
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();

    private BackendStandIn(HttpServer server) {
        this.server = server;
    }

    public static BackendStandIn start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        BackendStandIn backend = new BackendStandIn(server);
        server.createContext("/", backend::handle);
        server.start();
        System.setProperty("sdk.base.url", backend.baseUrl());
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<Request> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** What the server answers for requests whose path ends with suffix. */
    public void answer(String suffix, String json) {
        statuses.remove(suffix);
        answers.put(suffix, json);
    }

    /** What the server answers, with the given status code, for requests whose path ends with suffix. */
    public void answer(String suffix, int status, String json) {
        statuses.put(suffix, status);
        answers.put(suffix, json);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        Request request = new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getQuery(),
                exchange.getRequestHeaders().getFirst("App-Id"), body, exchange.getRequestHeaders());
        received.add(request);
        String answer = null;
        int status = 200;
        for (Map.Entry<String, String> entry : answers.entrySet()) {
            if (path.endsWith(entry.getKey())) {
                answer = entry.getValue();
                status = statuses.getOrDefault(entry.getKey(), 200);
            }
        }
        if (answer == null) answer = new JSONObject().toString();
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
