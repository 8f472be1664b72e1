package app.request;

/** A request that goes back to its pool when done. */
public final class PooledRequest {
    public Object payload;
    public Object listener;
}
