package app.network;

/**
 * A 2xx answer and its body text.
 */
public final class SuccessResponse extends NetworkResponse {
    public final String body;

    public SuccessResponse(String body) {
        this.body = body;
    }
}
