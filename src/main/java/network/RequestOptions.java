package network;

/** The options of a request; may be absent. */
public final class RequestOptions {
}
