package runners;

import android.content.Context;

import app.session.SyncQueue;

import core.tasks.InAppUtils;

import execution.ExecutionType;

import java.lang.ref.WeakReference;

import userstate.SessionData;

/**
 * A job with a target, a context and three parameters, chosen by kind; kind 3 syncs the cards of
 * the user in the session data and tells the weakly held listener.
 */
public final class ParamsTask implements Runnable {
    public final Object target;
    public final Context context;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public ParamsTask(Object target, Context context, Object first, Object second, Object third, int kind) {
        this.target = target;
        this.context = context;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((SyncQueue) target).performSync(context, (ExecutionType) first, (WeakReference) second,
                InAppUtils.createAttributesFromSession((SessionData) third));
    }
}
