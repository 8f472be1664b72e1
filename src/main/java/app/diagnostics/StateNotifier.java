/*
 * Fans a DispatchData update out to a set of registered observers and logs each dispatch through
 * the SDK instance's logger. The set is synchronized and keeps insertion order. notifyObservers
 * holds the set's lock for the whole pass, so an add made during a dispatch waits until the
 * dispatch ends.
 */
package app.diagnostics;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import app.logger.LogDispatcher;

import core.notify.DispatchData;


import app.config2.SdkInstance;

import kotlin.jvm.internal.Intrinsics;

public final class StateNotifier {

    public final SdkInstance sdkInstance;
    public final Set observers;
    public final String tag;

    public StateNotifier(SdkInstance instance) {
        Intrinsics.checkNotNullParameter(instance, "sdkInstance");
        this.sdkInstance = instance;
        this.tag = "Core_StateNotifier";
        // LinkedHashSet keeps registration order and ignores duplicate observers; the synchronized
        // wrapper guards single calls but not iteration.
        Set s = Collections.synchronizedSet(new LinkedHashSet());
        this.observers = s;
    }

    public void notifyObservers(DispatchData data) {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new LazyLogMessage(0, this, data), 7);
        try {
            Set observerSet = this.observers;
            Intrinsics.checkNotNullExpressionValue(observerSet, "observers");
            // Iterating a synchronizedSet needs the set's own lock, or a concurrent add or remove
            // could throw ConcurrentModificationException.
            synchronized (observerSet) {
                Iterable observers = this.observers;
                Intrinsics.checkNotNullExpressionValue(observers, "observers");
                for (StateObserver observer : (Iterable<StateObserver>) observers) {
                    // Failures are caught per observer, so one throwing observer is logged with
                    // label 1 and the rest still receive the update.
                    try {
                        ((AppStateListener) observer).onAppStateChanged(data);
                    } catch (Throwable t) {
                        LogDispatcher.dispatch(sdkInstance.logger, 1, t, null, new ObserverLogMessage(this, 1), 4);
                    }
                }
            }
        } catch (Throwable t) {
            // Catches errors outside the per-observer catch, such as a set element that is not a
            // StateObserver, and logs them with the notifyObservers label.
            LogDispatcher.dispatch(sdkInstance.logger, 1, t, null, new ObserverLogMessage(this, 2), 4);
        }
    }
}
