package app.network;

/**
 * Any other answer: the status code (-100 when the call never got one) and the body text.
 */
public final class ErrorResponse extends NetworkResponse {
    public final int responseCode;
    public final String body;

    public ErrorResponse(int responseCode, String body) {
        this.responseCode = responseCode;
        this.body = body;
    }
}
