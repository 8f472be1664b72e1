package logging;

import app.logger.LogContext;

import functions.MessageSupplier;

/**
 * The SDK-wide log call under the name that the activity callbacks use; it hands on to
 * LogContext.print.
 */
public final class LogPrinter {
    public static void print(int logLevel, Throwable throwable, MessageSupplier logData, MessageSupplier message, int defaultsMask) {
        LogContext.print(logLevel, throwable, logData, message, defaultsMask);
    }
}
