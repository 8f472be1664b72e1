package app.webview;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.TaskDispatcher;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * The native instances that the Dart side knows by identifier. Every cleanupInterval,
 * cleanupTask drops those that were collected and tells the Dart side, until stopped.
 */
public final class InstanceManager {
    public final HashMap<Long, WeakReference<Object>> weakInstances = new HashMap<>();
    public final HashMap<Long, Object> strongInstances = new HashMap<>();
    public final HashMap<WeakReference<Object>, Long> referenceIds = new HashMap<>();
    public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
    public final FinalizationListener finalizationListener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable cleanupTask = new TaskDispatcher(this, 18);
    public final long cleanupInterval;
    public boolean stopped;

    public InstanceManager(FinalizationListener finalizationListener, long cleanupInterval) {
        this.finalizationListener = finalizationListener;
        this.cleanupInterval = cleanupInterval;
        handler.postDelayed(cleanupTask, cleanupInterval);
    }
}
