package app.api;

/** Options of an API client. */
public final class ApiOptions {
}
