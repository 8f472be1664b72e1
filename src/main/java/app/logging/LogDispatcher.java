/*
 * Sends one log message to the logger of every registered SDK instance. logToAll turns the level's
 * ordinal into a numeric level and calls Logger.log once per holder in the static map. log and
 * verbose route to it at VERBOSE, and logException passes its arguments straight through.
 */
package app.logging;

import androidx.fragment.app.g0_2;

import app.logger.Logger;
import app.logger.SdkInstanceHolder;
import kotlin.jvm.internal.Intrinsics;

import functions.MessageSupplier;

import java.util.LinkedHashMap;
import java.util.Map;

import app.config2.SdkInstance;

public final class LogDispatcher {
    /**
     * Iterated in insertion order without locking. Changing it while logToAll is iterating throws
     * ConcurrentModificationException.
     */
    public static final LinkedHashMap<String, SdkInstanceHolder> loggers
            = new LinkedHashMap<>();

    public static void logToAll(LogLevel logLevel, Throwable throwable, MessageSupplier logMessage) {
        Intrinsics.checkNotNullParameter(logLevel, "logLevel");
        // With an empty map nothing is logged.
        for (Map.Entry<String, SdkInstanceHolder> entry : loggers.entrySet()) {
            SdkInstanceHolder holder = entry.getValue();
            // Ordinals 0 to 4 map to levels 1 to 5; for example, ordinal 2 becomes 3. Any other
            // ordinal throws g0_2. The mapping is recomputed for each entry.
            int ordinal = logLevel.ordinal();
            int value;
            SdkInstance sdkInstance = holder.sdkInstance;
            if (ordinal == 0) {
                value = 1;
            } else if (ordinal == 1) {
                value = 2;
            } else if (ordinal == 2) {
                value = 3;
            }
            else if (ordinal == 3) {
                value = 4;
            }
            else if (ordinal == 4) {
                value = 5;
            }
            else {
                throw new g0_2();
            }
            // Every logger receives the same throwable and the same supplier object.
            Logger.log(sdkInstance.logger, value, throwable, null, logMessage, 4);
        }
    }

    public static void logException(LogLevel logLevel, Throwable throwable, MessageSupplier logMessage) {
        logToAll(logLevel, throwable, logMessage);
    }

    public static void log(MessageSupplier logMessage) {
        verbose(logMessage);
    }

    public static void verbose(MessageSupplier logMessage) {
         logToAll(LogLevel.VERBOSE, null, logMessage);
    }
}
