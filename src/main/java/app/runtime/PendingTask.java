/*
 * Runnable whose three untyped arguments and time value mean different things by kind. Kind 0
 * updates the dismiss manager's session screen state, and kind 1 stores a value on the host. Any
 * other kind logs a screen view from a bundle through the activity tracker. Callers must pass the
 * types each case casts to.
 */
package app.runtime;

import android.os.Bundle;

public final class PendingTask implements Runnable {
    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final long timestamp;
    public final Object owner;

    public PendingTask(Object owner, Object arg1, Object arg2, Object arg3, long timestamp, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.timestamp = timestamp;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object owner = this.owner;
        Object arg1 = this.arg1;
        Object arg2 = this.arg2;
        Object arg3 = this.arg3;
        switch (kind) {
            case 0:
                InAppDismissManager manager = (InAppDismissManager) owner;
                String cls = (String) arg1;
                if (cls == null) {
                    // clearing only applies while the stored screen class matches
                    String screenClass = (String) arg2;
                    SessionState sessionState = manager.session;
                    // Session fields are read and written only after the worker thread check.
                    sessionState.workerThread().ensureOnThread();
                    String lastScreenClass2 = sessionState.lastScreenClass;
                    // Example: with "A" stored and "B" incoming, it returns and leaves the session
                    // untouched. With null or "A" stored and "A" incoming, the class becomes "A"
                    // and the record is dropped.
                    if (lastScreenClass2 != null && !lastScreenClass2.equals(screenClass)) {
                        return;
                    }
                    sessionState.lastScreenClass = screenClass;
                    sessionState.currentScreenRecord = null;
                    return;
                }
                String screenName2 = (String) arg3;
                // With a class present, a new record is built from the task's time, the name in
                // arg3 and the class. It replaces the current record whatever class was stored
                // before.
                ScreenRecord screenData2 = new ScreenRecord(timestamp, screenName2, cls);
                String screenClass2 = (String) arg2;
                SessionState session = ((InAppDismissManager) owner).session;
                session.workerThread().ensureOnThread();
                String lastScreenClass = session.lastScreenClass;
                if (lastScreenClass != null) {
                    lastScreenClass.equals(screenClass2);
                }
                session.lastScreenClass = screenClass2;
                session.currentScreenRecord = screenData2;
                return;
            case 1:
                ((AppHost) owner).storeValue(timestamp, arg3, (String) arg1, (String) arg2);
                return;
            default:
                ActivityTracker tracker = (ActivityTracker) owner;
                Bundle bundle = (Bundle) arg1;
                // The screen name and class keys are stripped before the rest of the bundle
                // becomes the screen_view parameters passed to logScreenView.
                bundle.remove("screen_name");
                bundle.remove("screen_class");
                EventLogger eventLogger = ((AppContext) tracker.host).eventLogger;
                AppContext.requireUtility(eventLogger);
                tracker.logScreenView((ScreenRecord) arg2, (ScreenRecord) arg3, timestamp, true, eventLogger.buildEventBundle("screen_view", bundle, null, false));
                return;
        }
    }
}
