package logmessages;

import functions.MessageSupplier;

/** Log text for a failed job, built when invoke runs; kind 22 is a sync task's failure. */
public final class FailureLogMessage implements MessageSupplier {
    public final int kind;
    public final Object owner;
    public final Throwable error;

    public FailureLogMessage(int kind, Object owner, Throwable error) {
        this.kind = kind;
        this.owner = owner;
        this.error = error;
    }

    @Override
    public Object invoke() {
        return "Core_SyncTask onFailure() : " + error;
    }
}
