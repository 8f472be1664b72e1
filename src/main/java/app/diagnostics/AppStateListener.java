package app.diagnostics;

import core.notify.DispatchData;

/**
 * Told of each app state change that StateNotifier sends.
 */
public interface AppStateListener extends StateObserver {
    void onAppStateChanged(DispatchData dispatchData);
}
