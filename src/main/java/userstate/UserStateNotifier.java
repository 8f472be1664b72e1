package userstate;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import app.config2.SdkInstance;
import app.diagnostics.LazyLogMessage;
import app.logger.LogDispatcher;

/**
 * Sends user state changes to this instance's observers, in the order they were added; one
 * failing observer is logged and the rest are still told.
 */
public final class UserStateNotifier {
    public final SdkInstance sdkInstance;
    public final String tag = "Core_UserStateNotifier";
    public final Set observers = Collections.synchronizedSet(new LinkedHashSet());

    public UserStateNotifier(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }

    public final void notifyObservers(SessionData data) {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new LazyLogMessage(1, this, data), 7);
        synchronized (observers) {
            for (Object observer : observers) {
                try {
                    ((UserStateListener) observer).onUserStateChanged(data);
                } catch (Throwable t) {
                    LogDispatcher.dispatch(sdkInstance.logger, 1, t, null, new UserStateLog(this, 3), 4);
                }
            }
        }
    }
}
