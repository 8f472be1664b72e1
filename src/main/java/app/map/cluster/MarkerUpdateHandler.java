/*
 * Applies marker changes on the main thread: worker threads put additions, removals and animations
 * on five queues under one lock, and handleMessage drains them ten at a time, posting itself again
 * every 10 ms and also from queueIdle while work remains. When all queues are empty it signals
 * drained, which wakes waitIdle in the worker. waitIdle must not be called on the main thread,
 * since that thread is the one that drains the queues.
 */
package app.map.cluster;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import com.google.android.gms.maps.model.LatLng;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import model.MapItem;
import app.map.marker.MarkerManager;
import registry.MarkerRegistry;

public final class MarkerUpdateHandler extends Handler implements MessageQueue.IdleHandler {
    public final MapDelegate clusterer;
    /**
     * Guards every queue and is held through each batch, so producers block while ten steps run.
     */
    public final ReentrantLock lock = new ReentrantLock();
    public final Condition drained = lock.newCondition();
    public final LinkedList addQueue = new LinkedList();
    public final LinkedList urgentAddQueue = new LinkedList();
    public final LinkedList removeQueue = new LinkedList();
    public final LinkedList urgentRemoveQueue = new LinkedList();
    public final LinkedList animationQueue = new LinkedList();
    public boolean idleRegistered;

    public MarkerUpdateHandler(MapDelegate delegate) {
        super(Looper.getMainLooper());
        this.clusterer = delegate;
    }

    public final void queueAdd(boolean urgent, DefaultDataCenterHolder addTask) {
        ReentrantLock l = this.lock;
        l.lock();
        // Posting before adding is harmless: the handler must take this lock before it reads the
        // queues, so it sees the new task.
        sendEmptyMessage(0);
        (urgent ? this.urgentAddQueue : this.addQueue).add(addTask);
        l.unlock();
    }

    public final void queueAnimation(ClusterItemKey data, LatLng start, LatLng end) {
        ReentrantLock lock = this.lock;
        lock.lock();
        MarkerAnimation anim = new MarkerAnimation(this.clusterer, data, start, end);
        this.animationQueue.add(anim);
        lock.unlock();
    }

    @Override
    public final void handleMessage(Message msg) {
        // The idle handler stays registered only while work remains, retriggering draining
        // whenever the main queue goes idle.
        if (!this.idleRegistered) {
            Looper.myQueue().addIdleHandler(this);
            this.idleRegistered = true;
        }

        this.removeMessages(0);
        ReentrantLock lock = this.lock;
        lock.lock();

        try {
            // processNext does nothing on empty queues, so a batch can run fewer real steps; 25
            // queued tasks take three messages, 10 ms apart.
            for (int i = 0; i < 10; ++i) {
                this.processNext();
            }

            // Signals waitIdle only once every queue is empty, after dropping the idle handler.
            if (!this.hasPending()) {
                this.idleRegistered = false;
                Looper.myQueue().removeIdleHandler(this);
                this.drained.signalAll();
                return;
            }

            this.sendEmptyMessageDelayed(0, 10L);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final boolean queueIdle() {
        this.sendEmptyMessage(0);
        return true;
    }

    // Urgent removals first, then animations, urgent adds, normal adds and normal removals.
    public final void processNext() {
        LinkedList queue;
        if (!this.urgentRemoveQueue.isEmpty()) {
            queue = this.urgentRemoveQueue;
            MapItem item = (MapItem)queue.poll();
            this.removeMarker(item);
            return;
        }
        if (!this.animationQueue.isEmpty()) {
            queue = this.animationQueue;
            MarkerAnimation anim = (MarkerAnimation)queue.poll();
            // Each animation runs 0 to 1 over the owner's animationDuration, with the
            // MarkerAnimation receiving both frame updates and start and end events.
            ValueAnimator va = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
            va.setInterpolator(MapDelegate.animationInterpolator);
            long duration = anim.owner.animationDuration;
            va.setDuration(duration);
            va.addUpdateListener(anim);
            va.addListener(anim);
            va.start();
            return;
        }
        if (!this.urgentAddQueue.isEmpty()) {
            queue = this.urgentAddQueue;
            DefaultDataCenterHolder holder = (DefaultDataCenterHolder)queue.poll();
            DefaultDataCenterHolder.perform(holder, this);
            return;
        }
        if (!this.addQueue.isEmpty()) {
            queue = this.addQueue;
            DefaultDataCenterHolder addTaskNormal = (DefaultDataCenterHolder) queue.poll();
            DefaultDataCenterHolder.perform(addTaskNormal, this);
            return;
        }
        queue = this.removeQueue;
        if (queue.isEmpty()) {
            return;
        }
        MapItem item = (MapItem)queue.poll();
        this.removeMarker(item);
    }

    public final void queueRemove(MapItem i, boolean urgent) {
        ReentrantLock lock = this.lock;
        lock.lock();
        this.sendEmptyMessage(0);
        (urgent ? this.urgentRemoveQueue : this.removeQueue).add(i);
        lock.unlock();
    }

    public final void removeMarker(MapItem item) {
        MapDelegate clusterer = this.clusterer;
        // Drops the item from both item caches, then unregisters its marker only if the manager
        // found for it in the cluster manager's cache still held it.
        clusterer.itemCache.remove(item);
        clusterer.clusterItemCache.remove(item);
        MarkerManager manager = (MarkerManager) ((Map) clusterer.clusterManager.cache.objects).get(item);
        if (manager != null && manager.markers.remove(item)) {
            MarkerRegistry registry = manager.registry;
            ((Map) registry.objects).remove(item);
            registry.removeObject(item);
        }
    }

    public final void waitIdle() {
        ReentrantLock lock;
        // The pending check is repeated under the lock so the wait begins only if the drain has
        // not already signalled; an interrupt becomes a RuntimeException.
        while(this.hasPending()) {
            this.sendEmptyMessage(0);
            lock = this.lock;
            lock.lock();
            try {
                if (this.hasPending()) {
                    this.drained.await();
                }
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            } finally {
                lock.unlock();
            }
        }

    }

    public final boolean hasPending() {
        // The lock is reentrant, so this works while handleMessage already holds it.
        ReentrantLock lock = this.lock;

        boolean pending;
        try {
            lock.lock();
            pending = !this.addQueue.isEmpty() || !this.urgentAddQueue.isEmpty() || !this.urgentRemoveQueue.isEmpty() || !this.removeQueue.isEmpty() || !this.animationQueue.isEmpty();
        } finally {
            lock.unlock();
        }

        return pending;
    }
}
