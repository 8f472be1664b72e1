/*
 * Decides from stored state whether a heartbeat is due, and runs heartbeat work on the supplied
 * executor. getSyncStatus checks and clears the stored state under the instance lock. Both async
 * methods skip the work while the device user is locked, and flushing also skips it when no
 * listeners are registered. Otherwise each submits a HeartbeatEncoder to the executor, tagged 0
 * for collecting and 1 for flushing.
 */
package app.core

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import inject.Provider
import androidx.core.os.UserManagerCompat
import startup.ComponentFactory
import java.util.concurrent.Executor

/**
 * Checks the stored heartbeat state and runs heartbeat work on a background executor.
 */
class HeartbeatController(
        @JvmField val context: Context,
        instanceName: String,
        @JvmField val listeners: Set<HeartbeatListener?>,
        @JvmField val heartbeatProvider: Provider<HeartbeatState?>,
        @JvmField val executor: Executor
    ) :
        InAppLogger, HeartbeatTrigger {
        /** Heartbeat storage for this instance name.  */
        @JvmField
        val store: Provider<HeartbeatState?>

        /**
         * Storage is keyed by instance name through ComponentFactory, cast to the provider type.
         */
        init {
            @Suppress("UNCHECKED_CAST")
            store = ComponentFactory(context, instanceName) as Provider<HeartbeatState?>
        }

        /** Returns 3 and clears the state when a heartbeat is due, otherwise 1. */
        @Synchronized
        override fun getSyncStatus(): Int {
            // Because the method is synchronized, checking and clearing happen together, so two
            // concurrent callers cannot both get 3 for the same due heartbeat.
            val now: Long = System.currentTimeMillis()
            val heartbeatState: HeartbeatState = store.get() as HeartbeatState
            if (heartbeatState.isDue(now)) {
                heartbeatState.clear()
                return 3
            }
            return 1
        }

        override fun collectHeartbeatsAsync(): Task<*> {
            // While the user is locked, this returns an already-completed task holding an empty
            // string.
            if (!UserManagerCompat.isUserUnlocked(context)) return Tasks.forResult("")
            val callable = HeartbeatEncoder(
                this@HeartbeatController, 0
            )
            return Tasks.call(
                executor,
                callable
            )
        }

        override fun flushHeartbeatsAsync() {
            if (listeners.size <= 0 || !UserManagerCompat.isUserUnlocked(context)) {
                // The completed task is discarded, so no work runs.
                Tasks.forResult(null)
                return
            }
            val callable = HeartbeatEncoder(
                this@HeartbeatController, 1
            )
            Tasks.call(
                executor,
                callable
            )
        }
    }
