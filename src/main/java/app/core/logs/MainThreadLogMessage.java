/*
 * Produces a log line naming the runtime class of a wrapped MessageSupplier; variant 0 gives the
 * plain form and any other variant adds "executing:".
 */
package app.core.logs;

import functions.MessageSupplier;

public final class MainThreadLogMessage implements MessageSupplier {
    public final int variant;
    public final MessageSupplier task;

    public MainThreadLogMessage(int variant, MessageSupplier task) {
        this.variant = variant;
        this.task = task;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        MessageSupplier task = this.task;
        switch (variant) {
            case 0:
                // Calls task.getClass(), so a null task throws NullPointerException here.
                return "Core_Utils postOnMainThread() : " + task.getClass();
            default:
                return "Core_Utils postOnMainThread() : executing: " + task.getClass();
        }
    }
}
