package app.runtime;

import java.util.Map;

/** Stand-in for a part of the measurement (analytics) engine, which is not rebuilt: it holds what the app's session and event adapter reaches. */
public interface q2_2 {
    /** The outcome of a request that the engine sent. */
    void b(String url, int status, Throwable error, byte[] response, Map<?, ?> headers);
}
