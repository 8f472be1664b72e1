package app.network;

/**
 * What one call to the backend returned: a {@link SuccessResponse} or an {@link ErrorResponse}.
 */
public abstract class NetworkResponse {
}
