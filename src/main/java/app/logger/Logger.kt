package app.logger

import functions.MessageSupplier

/**
 * An SDK instance's logger. Without log data the default (empty) log data is sent.
 */
class Logger(tag: String, subTag: String, adapters: Set<LogAdapter>) : LogDispatcher(tag, subTag, adapters) {

    fun log(level: Int = 5, throwable: Throwable? = null, logData: MessageSupplier? = null, message: MessageSupplier) =
        LogDispatcher.dispatch(this, level, throwable, logData, message, if (logData == null) 4 else 0)

    fun print(level: Int = 5, throwable: Throwable? = null, logData: MessageSupplier? = null, message: MessageSupplier) =
        log(level, throwable, logData, message)

    fun dispatch(level: Int = 5, throwable: Throwable? = null, logData: MessageSupplier? = null, logMessageSupplier: MessageSupplier) =
        log(level, throwable, logData, logMessageSupplier)

    companion object {
        @JvmStatic
        fun print(logger: LogDispatcher, level: Int, throwable: Throwable?, logData: MessageSupplier?, message: MessageSupplier, defaultsMask: Int) =
            LogDispatcher.dispatch(logger, level, throwable, logData, message, defaultsMask)

        // Java callers reach LogDispatcher.log, which has this signature.
        fun log(logger: LogDispatcher, level: Int, throwable: Throwable?, logData: MessageSupplier?, message: MessageSupplier, defaultsMask: Int) =
            LogDispatcher.dispatch(logger, level, throwable, logData, message, defaultsMask)

        /** The SDK-wide logger, which writes through the adapters of LogDispatcher.registry. */
        fun print(level: Int = 5, throwable: Throwable? = null, logData: MessageSupplier? = null, message: MessageSupplier) =
            LogContext.log(level, throwable, logData, message, if (logData == null) 4 else 0)
    }
}
