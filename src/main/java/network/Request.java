package network;

/** A request that a helper is built for. */
public final class Request {
}
