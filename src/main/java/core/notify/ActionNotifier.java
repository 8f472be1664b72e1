/*
 * Delivers one DispatchData to each registered observer in turn, treating each one as an app-state
 * listener. The observer set is synchronized and keeps insertion order. notifyObservers holds the
 * set's lock for the whole pass, so concurrent changes to the set wait until delivery ends. A
 * failure inside one listener is logged and delivery moves on to the next; a failure anywhere else
 * ends the pass and is logged separately.
 */
package core.notify;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import app.config2.SdkInstance;
import app.logger.LogDispatcher;

// 등록된 관찰자에게 액션/상태 데이터를 알리는 객체.
public final class ActionNotifier {
    
    public final SdkInstance sdkInstance;
    public final String tag;
    /**
     * Insertion-ordered and free of duplicates, so each observer is called once per pass, in the
     * order it was added.
     */
    public final Set observers;
    
	public ActionNotifier(SdkInstance sdkInstance) {
		this.sdkInstance = sdkInstance;
		this.tag = "Core_ActionNotifier";
		observers = Collections.synchronizedSet(new LinkedHashSet());
	}
    
	public final void notifyObservers(DispatchData data) {
		try {
			LogDispatcher.dispatchLog(sdkInstance.logger, 0, null, null, new com.moe.pushlibrary.activities.DeferredLogMessagePair(29, this, data), 7);
			Set set = observers;
			Iterable iterable = null;
			// Iterating a synchronizedSet requires holding its lock; without it, a concurrent add
			// or remove could make the iterator throw ConcurrentModificationException.
			synchronized (set) {
				iterable = (Iterable)observers;
				Iterator iterator = iterable.iterator();
				while (iterator.hasNext()) {
					Object observer = iterator.next();
					a1.g_2.s(observer);
					try {
						((app.diagnostics.AppStateListener) observer).onAppStateChanged(data);
					} catch (Throwable shouldHandleSync) {
						// Caught per observer, so one throwing listener, including one that is not
						// an AppStateListener, does not stop the rest from being notified.
						LogDispatcher.dispatchLog(sdkInstance.logger, 1, (Throwable)shouldHandleSync, 
								null, new NotifyLog(this, 1), 4);
					}
				}
			}
		} catch (Throwable shouldHandleSync) {
			LogDispatcher.dispatchLog(sdkInstance.logger, 1, (Throwable)shouldHandleSync, 
					null, new NotifyLog(this, 2), 4);
		}
	}
}
