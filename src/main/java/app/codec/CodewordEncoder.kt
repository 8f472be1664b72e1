/*
 * Gathers static entry points that pass log messages on to the shared logging code; the
 * constructor's kind and mode take no part in them. The four Java-facing forms hand every
 * argument, the defaults mask included, unchanged to LogContext.log, so they differ only in name.
 * The two Kotlin forms fill in level 5 and a null throwable and log data, and go to Logger.print
 * instead.
 */
package app.codec

import app.logger.LogAdapter
import app.logger.LogContext
import app.logger.Logger
import functions.MessageSupplier

/**
 * Makes the instances' loggers and writes to the SDK-wide logger. The Java form takes the
 * defaults mask last (1 level, 2 throwable, 4 log data).
 */
class CodewordEncoder(@JvmField val kind: Int, @JvmField val mode: Int) {

    companion object {
        @JvmStatic
        fun createLogger(tag: String, subTag: String, adapters: Set<LogAdapter>) = Logger(tag, subTag, adapters)

        @JvmStatic
        fun log(level: Int, throwable: Throwable?, logData: MessageSupplier?, message: MessageSupplier, defaultsMask: Int) =
            LogContext.log(level, throwable, logData, message, defaultsMask)

        @JvmStatic
        fun print(level: Int, throwable: Throwable?, logData: MessageSupplier?, message: MessageSupplier, defaultsMask: Int) =
            LogContext.log(level, throwable, logData, message, defaultsMask)

        @JvmStatic
        fun dispatchLog(level: Int, throwable: Throwable?, logData: MessageSupplier?, message: MessageSupplier, defaultsMask: Int) =
            LogContext.log(level, throwable, logData, message, defaultsMask)

        @JvmStatic
        fun report(level: Int, throwable: Throwable?, logData: MessageSupplier?, message: MessageSupplier, defaultsMask: Int) =
            LogContext.log(level, throwable, logData, message, defaultsMask)

        /**
         * Only the message must be given, so log(logMessageSupplier = m) logs m at level 5 with no
         * throwable and no log data.
         */
        fun log(level: Int = 5, throwable: Throwable? = null, logData: MessageSupplier? = null, logMessageSupplier: MessageSupplier) =
            Logger.print(level, throwable, logData, logMessageSupplier)

        fun print(level: Int = 5, throwable: Throwable? = null, logData: MessageSupplier? = null, message: MessageSupplier) =
            Logger.print(level, throwable, logData, message)
    }
}
