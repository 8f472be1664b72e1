package zj

import app.logger.LogDispatcher
import app.logger.Logger

object LogContextProvider {
    /** The SDK-wide logger, which is not tied to an instance. */
    @JvmStatic
    fun logger(): Logger = LogDispatcher.registry.logger
}
