package concurrent

import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.logging.Logger

/**
 * Executor ensuring that all Runnables submitted are executed in order
 * using the provided [java.util.concurrent.Executor], and serially such
 * that no two will ever be running at the same time.
 *
 * Tasks submitted to [execute] are executed in FIFO order.
 *
 * The executor keeps track of its running state before and after work
 * is being delegated to ensure the queue is always being emptied.
 */
internal class SequentialExecutor(@JvmField val delegate: Executor) : Executor {

    // The work queue to which the elements to be executed are appended.
    @JvmField
    val queue = ArrayDeque<Runnable>()

    // State of the worker: IDLE, QUEUING, QUEUED or RUNNING.
    // Field access should be synchronized on [queue].
    @JvmField
    var state = IDLE

    // Compared after submitting the worker to tell whether it has run in between.
    // Field access should be synchronized on [queue].
    @JvmField
    var runSequence = 0L

    // The runnable that is handed to the delegate.
    @JvmField
    val worker = AnonymousExecutable(this, 0)

    override fun execute(runnable: Runnable) {
        val currRunSequence: Long
        val submittedTask: AnonymousExecutable
        synchronized(queue) {
            // A queued or running worker picks the task up by itself.
            if (state == RUNNING || state == QUEUED) {
                queue.add(runnable)
                return
            }
            // Taken under the lock so a later change shows the worker ran in between.
            currRunSequence = runSequence
            submittedTask = AnonymousExecutable(this, runnable)
            // The rollback below removes this exact object, so it must be the one queued.
            queue.add(submittedTask)
            state = QUEUING
        }
        try {
            // Called outside the lock, so a worker started on another thread is not held up on
            // queue.
            delegate.execute(worker)
        } catch (e: Throwable) {
            // Checked throwables pass through without touching the queue.
            if (e !is RuntimeException && e !is Error) {
                throw e
            }
            synchronized(queue) {
                // The task is only taken back if the worker has not picked it up yet.
                val removed = (state == IDLE || state == QUEUING) &&
                        queue.removeLastOccurrence(submittedTask)
                // A rejection is swallowed when the worker already took the task, since it will
                // still run. Any other failure, or a withdrawn task, is rethrown.
                if (e !is RejectedExecutionException || removed) {
                    throw e
                }
            }
            return
        }

        // The worker may already have moved the state on by itself.
        if (state != QUEUING) {
            return
        }
        synchronized(queue) {
            // A changed sequence means the worker ran and may be done, so marking QUEUED would
            // leave no worker to drain later tasks.
            if (runSequence == currRunSequence && state == QUEUING) {
                state = QUEUED
            }
        }
    }

    override fun toString(): String {
        return "SequentialExecutor@" + System.identityHashCode(this) +
                "{" + delegate + "}"
    }

    companion object {
        @JvmField
        val logger: Logger = Logger.getLogger(SequentialExecutor::class.java.name)

        const val IDLE = 1
        const val QUEUING = 2
        const val QUEUED = 3
        const val RUNNING = 4
    }
}
