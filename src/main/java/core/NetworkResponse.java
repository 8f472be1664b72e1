package core;

/** The link service's answer to a request: its HTTP status and JSON body. */
public final class NetworkResponse {
    public final int statusCode;
    public final Object data;

    public NetworkResponse(int statusCode, Object data) {
        this.statusCode = statusCode;
        this.data = data;
    }
}
