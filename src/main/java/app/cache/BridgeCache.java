package app.cache;

/** Cache kept by its owner. */
public final class BridgeCache {
    public final Object owner;

    public BridgeCache(Object owner) {
        this.owner = owner;
    }
}
