package app.pool;

/** A pool of reusable objects. */
public interface ObjectPool {
}
