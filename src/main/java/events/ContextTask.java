package events;

import android.content.Context;

import app.session.SyncQueue;

import execution.ExecutionType;

/**
 * A job on a target with a context and an argument, chosen by kind; kind 25 syncs the cards of the
 * identity that the target last synced, with no listener to tell.
 */
public final class ContextTask implements Runnable {
    public final Object target;
    public final Context context;
    public final Object argument;
    public final int kind;

    public ContextTask(Object target, Context context, Object argument, int kind) {
        this.target = target;
        this.context = context;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((SyncQueue) target).startSync(context, (ExecutionType) argument, null);
    }
}
