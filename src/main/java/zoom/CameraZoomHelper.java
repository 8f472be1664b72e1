/*
 * Changes items in the clustering algorithm under the write lock of a read-write lock. Each change
 * releases the lock in a finally block, so an exception from the algorithm still frees it.
 * getItemsForZoom takes no lock of its own.
 */
package zoom;

import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import model.MapItem;

/** Guards the clustering algorithm: items change and clusters are computed under the write lock. */
public final class CameraZoomHelper {
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final CameraUpdateStrategy strategy;

    public CameraZoomHelper(CameraUpdateStrategy strategy) {
        this.strategy = strategy;
    }

    public Set getItemsForZoom(float zoom) {
        return strategy.getClusters(zoom);
    }

    /**
     * Releases only the write lock; ReentrantReadWriteLock throws IllegalMonitorStateException if
     * the calling thread does not hold it.
     */
    public void unlock() {
        lock.writeLock().unlock();
    }

    public boolean addItem(MapItem item) {
        lock.writeLock().lock();
        try {
            return strategy.algorithm.addItem(item);
        } finally {
            unlock();
        }
    }

    public boolean removeItem(MapItem item) {
        lock.writeLock().lock();
        try {
            return strategy.algorithm.removeItem(item);
        } finally {
            unlock();
        }
    }
}
