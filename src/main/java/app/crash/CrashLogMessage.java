/*
 * Supplies crash-handling log text chosen by message id. Each invoke builds a new string from the
 * handler's tag followed by a fixed suffix for that id.
 */
package app.crash;

import functions.MessageSupplier;

import text.StringUtils;

/* Represents a MessageSupplier for logging crash tracking related messages. */
public final class CrashLogMessage implements MessageSupplier {

    /**
     * Ids 0 to 7 have their own cases. Any other value falls to the default, whose text is the
     * same as id 6.
     */
    public final int messageId;
    /**
     * Only the handler's tag field is read.
     */
    public final CrashHandler handler;

    /**
     * Represents a MessageSupplier for logging crash tracking related messages.
     */
    public CrashLogMessage(CrashHandler handler, int messageId) {
        this.messageId = messageId;
        this.handler = handler;
    }

    @Override
    public Object invoke() {
        int messageId = this.messageId;
        CrashHandler handler = this.handler;
        switch (messageId) {
            case 0:
                return StringUtils.concat(
                        new StringBuilder(), handler.tag, " uncaughtException(): processing crash");
            case 1:
                // Ids 1, 2, 3, 5, 6 and the default end at ": " with no further detail. Ids 2, 3
                // and 5 produce identical text.
                return StringUtils.concat(
                        new StringBuilder(), handler.tag, " uncaughtException(): ");
            case 2:
                return StringUtils.concat(
                        new StringBuilder(), handler.tag, " processException(): ");
            case 3:
                return StringUtils.concat(
                        new StringBuilder(), handler.tag, " processException(): ");
            case 4:
                return StringUtils.concat(
                        new StringBuilder(), handler.tag,
                                " processException(): crash tracker not enabled for instance");
            case 5:
                return StringUtils.concat(
                        new StringBuilder(), handler.tag, " processException(): ");
            case 6:
                return StringUtils.concat(
                        new StringBuilder(), handler.tag, " saveCrashLogs(): ");
            case 7:
                return StringUtils.concat(
                        new StringBuilder(), handler.tag,
                                " saveCrashLogs(): logs already synced or processed");
            default:
                return StringUtils.concat(
                        new StringBuilder(), handler.tag, " saveCrashLogs(): ");
        }
    }
}
