package app.logger;

import java.util.Collections;
import java.util.Set;

import functions.MessageSupplier;

/**
 * The shared registry of adapters behind the SDK-wide logger that is not tied to an instance.
 */
public final class LogContext {

    public final Logger logger = new Logger("Core", "", Collections.emptySet());

    public final Set adapters = logger.adapters;

    public static void log(int logLevel, Throwable throwable, MessageSupplier logData, MessageSupplier message, int defaultsMask) {
        LogDispatcher.dispatch(LogDispatcher.registry.logger, logLevel, throwable, logData, message, defaultsMask);
    }

    public static void print(int logLevel, Throwable throwable, MessageSupplier logData, MessageSupplier message, int defaultsMask) {
        log(logLevel, throwable, logData, message, defaultsMask);
    }
}
