/*
 * Maps an integer index to a value for a logging or loading call site. Most indices give a fixed,
 * tag-prefixed log message; indices 4 and 12 create module handlers by reflection, and index 9
 * builds a cached thread pool. Work happens only when invoke runs. A failed load logs through
 * another provider of this class and yields null.
 */
package app.logs

import com.moengage.sdk.debugger.internal.SDKDebuggerHandlerImpl
import functions.MessageSupplier
import app.logger.LogContext
import core.tasks.InAppUtils
import util.threads.NamedThreadFactory
import java.util.concurrent.Executors

/**
 * Supplies log messages, lazily loaded module handlers and executors, selected by [index].
 */
class LogMessageProvider(
    val index: Int,
) : MessageSupplier {
    /**
     * Each call runs the branch again, so indices 4, 9 and 12 build a new object every time rather
     * than reusing one.
     */
    override fun invoke(): Any? {
        return when (index) {
            0 -> "Core_ReportsManager schedulePeriodicFlushIfRequired() : Will sync data."
            1 -> "Core_ReportsManager schedulePeriodicFlushIfRequired() : "
            2 -> Unit
            3 -> false
            4 -> {
                // Stays null when instantiation fails, so the caller receives null for an absent
                // module.
                var debuggerHandler: SDKDebuggerHandlerImpl? = null
                try {
                    val instance = SDKDebuggerHandlerImpl::class.java.newInstance()
                    if (instance is SDKDebuggerHandlerImpl) {
                        debuggerHandler = instance
                    }
                } catch (e: Throwable) {
                    LogContext.print(3, null, null, LogMessageProvider(5), 6)
                }
                debuggerHandler
            }
            5 -> "Core_SDKDebuggerManager loadHandler() : SDKDebugger module not found"
            6, 7 -> "Core_MilaRenManager register(): "
            8 -> "Core_MilaRenManager registerUnCaughtExceptionHandler(): "
            9 -> {
                val tag = InAppUtils.buildTag(null, "")
                // A cached pool has no fixed thread limit, and its threads are named through a
                // factory given the built tag.
                Executors.newCachedThreadPool(NamedThreadFactory(tag))
            }
            10 -> "Core_InAppManager loadInAppHandler() : InApp Module not present "
            11 -> "Core_InboxManager loadInAppHandler() : Inbox Module not present "
            12 -> {
                try {
                    // The class is loaded by name, so this compiles without the inbox UI module;
                    // the instance is returned untyped.
                    Class.forName("com.moengage.inbox.ui.internal.InboxUIHandlerImpl").newInstance()
                } catch (e: Throwable) {
                    LogContext.print(3, null, null, LogMessageProvider(13), 6)
                    null
                }
            }
            13 -> "Core_InboxUIManager loadHandler() : InboxUI module not found"
            14 -> "Core_MoEIntegrationHelper addIntegrationMeta(): Instance not initialised."
            15 -> "Core_MoEIntegrationHelper setIntegrationMeta(): "
            16 -> "Core_MoEIntegrationHelper setIntegrationMeta() : "
            17 -> "Core_LifecycleManager registerForObservers() : "
            18 -> "Core_LifecycleManager registerForApplicationLifecycle() : "
            19 -> "Core_LifecycleManager registerForApplicationLifecycle() : "
            20 -> "Core_LifecycleManager registerActivityLifecycleObserver() : "
            21 -> "Core_LifecycleManager registerActivityLifecycleObserver() : "
            22 -> "Core_LifecycleManager addObserver() : "
            23 -> "Core_LifecycleManager addObserver() : "
            24 -> "Core_LifecycleManager onAppForeground() : Application in foreground."
            25 -> "Core_LifecycleManager onAppForeground() : "
            26 -> "Core_LifecycleManager onAppBackground() : Application goes to background."
            27 -> "Core_LifecycleManager onAppBackground() : Executing App background task"
            28 -> "Core_LifecycleManager onAppBackground() : Executed App background task"
            else -> "Core_LifecycleManager onAppForeground() : Executing App foreground task"
        }
    }
}
