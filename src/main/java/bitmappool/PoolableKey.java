package bitmappool;

/** A key that goes back to its key pool once its map entry no longer needs it. */
public interface PoolableKey {
    void offer();
}
