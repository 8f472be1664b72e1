package app.session;

import execution.ExecutionType;

import functions.MessageSupplier;

import userstate.SessionData;

/**
 * Log text of a cards sync request, built only when invoke() runs; kind 0 is the request as
 * syncCards() receives it.
 */
public final class SyncRequestLogSupplier implements MessageSupplier {
    public final SyncQueue queue;
    public final ExecutionType executionType;
    public final SessionData sessionData;
    public final int kind;

    public SyncRequestLogSupplier(SyncQueue queue, ExecutionType executionType, SessionData sessionData, int kind) {
        this.queue = queue;
        this.executionType = executionType;
        this.sessionData = sessionData;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return ((String) queue.label) + " syncCards(): syncType: " + executionType + ", userStateData: " + sessionData;
    }
}
