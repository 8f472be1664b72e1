package app.network;

/**
 * The HTTP method of a {@link NetworkRequest}.
 */
public enum HttpMethod {
    GET,
    POST
}
