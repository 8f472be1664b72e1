/*
 * Supplies fixed log strings for crash-log syncing, chosen by message id.
 */
package app.crash;

import functions.MessageSupplier;

/**
 * Represents a MessageSupplier for logging crash sync logs.
 */
public final class SyncLogMessage implements MessageSupplier {

    /**
     * Ids 0 to 5 have cases. Any other value falls to the default, whose text matches id 2.
     */
    public final int messageId;
    public final DortaTecHandler handler;

    /**
     * Represents a MessageSupplier for logging crash sync logs.
     */
    public SyncLogMessage(DortaTecHandler handler, int messageId) {
        this.messageId = messageId;
        this.handler = handler;
    }

    @Override
    public Object invoke() {
        int messageId = this.messageId;
        DortaTecHandler handler = this.handler;
        switch (messageId) {
            case 0:
                // Each case calls getClass on the handler, so a null handler throws
                // NullPointerException when invoke runs.
                handler.getClass();
                // Ids 0 and 1 give the same text. syncPendingCrashLogsAsync uses them for its
                // start log and its failure log, and on failure the exception is passed to the
                // logger separately.
                return "Core_DortaTecHandler syncPendingCrashLogsAsync(): ";
            case 1:
                handler.getClass();
                return "Core_DortaTecHandler syncPendingCrashLogsAsync(): ";
            case 2:
                handler.getClass();
                return "Core_DortaTecHandler syncPendingCrashLogs(): ";
            case 3:
                handler.getClass();
                return "Core_DortaTecHandler syncPendingCrashLogs(): Crash tracker not enabled";
            case 4:
                handler.getClass();
                return "Core_DortaTecHandler syncPendingCrashLogs(): no remaining crashes to sync";
            case 5:
                handler.getClass();
                return "Core_DortaTecHandler syncPendingCrashLogs(): failed to sync log";
            default:
                handler.getClass();
                return "Core_DortaTecHandler syncPendingCrashLogs(): ";
        }
    }
}
