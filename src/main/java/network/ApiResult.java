package network;

/** The outcome of an API call; data holds what the call answered. */
public final class ApiResult {

    public final Object data;

    public ApiResult(Object data) {
        this.data = data;
    }
}
