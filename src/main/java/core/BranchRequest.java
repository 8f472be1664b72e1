package core;

import java.util.ArrayList;
import java.util.List;

/**
 * The link service's client of the app: the user agent its requests carry and the queue that
 * holds them. It exists only once the service is set up for the app, which the app's manifest
 * does not do.
 */
public final class BranchRequest {
    public static String userAgent;
    private static BranchRequest instance;

    public final RequestQueue requestQueue = new RequestQueue();
    public final QrCodeCache qrCodeCache = new QrCodeCache();

    public static BranchRequest getInstance() {
        return instance;
    }

    /** The QR code images already made, by the request (without its creation time) that made them. */
    public static final class QrCodeCache {
        public final java.util.concurrent.ConcurrentHashMap<org.json.JSONObject, byte[]> entries = new java.util.concurrent.ConcurrentHashMap<>();
    }

    /** The requests waiting to be sent, in order. */
    public static final class RequestQueue {
        public final List<BaseRequest> requests = new ArrayList<>();

        public synchronized void handleNewRequest(BaseRequest request) {
            requests.add(request);
        }
    }
}
