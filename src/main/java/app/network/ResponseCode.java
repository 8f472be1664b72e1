package app.network;

/**
 * Outcome of a token request, carried by {@link TokenResult}.
 */
public enum ResponseCode {
    OK,
    BAD_CONFIG,
    AUTH_ERROR
}
