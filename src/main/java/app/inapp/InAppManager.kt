/*
 * A singleton that gates in-app work on a handler created by reflection when the object is first
 * loaded; if creation fails, the failure is logged, the handler stays null and every method below
 * returns without doing anything. When it is present, initialize syncs the database and starts the
 * trigger evaluator, and syncOnLogin wipes cached state, the controller, the repository and
 * triggers before syncing again. logout dispatches activity events under the hub's lock. Failures
 * inside initialize and syncOnLogin are logged and never propagated.
 */
package app.inapp

import android.content.Context
import com.moengage.inapp.internal.InAppHandlerImpl
import app.config2.SdkInstance
import inapp.ActivityTrackingHub
import inapp.CampaignCache as InAppController
import inapp.SessionLogTask
import app.lifecycle.logs.ActivityEvents
import app.codec.CodewordEncoder
import app.logs.LogMessageProvider
import app.core.logs.ModuleLogMessage
import storage.SessionTask

object InAppManager {

    @JvmField var handler: InAppHandlerImpl? = null

    init {
        try {
            // Catching Throwable covers a missing class or an inaccessible no-argument
            // constructor, leaving handler null.
            handler = InAppHandlerImpl::class.java.newInstance()
        } catch (th: Throwable) {
            CodewordEncoder.print(message = LogMessageProvider(10))
        }
    }

    fun logout(context: Context) {
        handler?.let {
            val hub = ActivityTrackingHub.INSTANCE
            CodewordEncoder.print(message = ModuleLogMessage(20))
            // Holding this lock serializes the dispatch with any other code that synchronizes on
            // the same lock.
            synchronized(ActivityTrackingHub.lock) {
                CodewordEncoder.print(message = ModuleLogMessage(21))
                ActivityEvents.dispatch(hub, context)
            }
        }
    }

    @JvmStatic
    fun initialize(context: Context, sdkInstance: SdkInstance) {
        handler?.let {
            val cache = InAppController.getCache(sdkInstance)
            try {
                sdkInstance.logger.log(message = SessionLogTask(cache, 8))
                InAppController.getDatabase(context, sdkInstance).sync()
                InAppController.getTriggerEvaluator(context, sdkInstance).initialize()
            } catch (th: Throwable) {
                sdkInstance.logger.log(message = SessionLogTask(cache, 9))
            }
        }
    }

    @JvmStatic
    fun syncOnLogin(context: Context, sdkInstance: SdkInstance) {
        handler?.let {
            val cache = InAppController.getCache(sdkInstance)
            try {
                sdkInstance.logger.log(message = SessionLogTask(cache, 14))
                // State is cleared first, so nothing is read from it while the controller and
                // repository are being reset.
                cache.state.clear()
                InAppController.getController(sdkInstance).reset(context)
                val repository = InAppController.getDatabase(context, sdkInstance)
                // The trigger evaluator below is fetched with the repository's own instance, not
                // the sdkInstance parameter.
                val instance = repository.sdkInstance
                instance.logger.log(message = SessionTask(repository, 18))
                repository.reset()
                InAppController.getTriggerEvaluator(context, instance).clear(context)
                // Syncing runs only after the repository and triggers are wiped, and the cache is
                // reset last.
                repository.sync()
                cache.reset()
            } catch (th: Throwable) {
                sdkInstance.logger.log(1, th, message = SessionLogTask(cache, 15))
            }
        }
    }

    /** Drops the instance's in-app data, stored and in memory. */
    fun clearData(context: Context, sdkInstance: SdkInstance) {
        handler?.let {
            InAppController.getController(sdkInstance).reset(context)
            InAppController.getCache(sdkInstance).reset()
        }
    }
}
