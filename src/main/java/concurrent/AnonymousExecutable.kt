package concurrent

import java.util.logging.Level

/**
 * A task of a [SequentialExecutor]: a Runnable payload runs that runnable; any other payload makes
 * this the executor's worker, which runs the queued tasks one after another until the queue is empty.
 */
internal class AnonymousExecutable(@JvmField val executor: SequentialExecutor, @JvmField val payload: Any) : Runnable {

    override fun run() {
        if (payload is Runnable) {
            payload.run()
            return
        }
        val queue = executor.queue
        while (true) {
            val task: Runnable = synchronized(queue) {
                if (executor.state != SequentialExecutor.RUNNING) {
                    executor.runSequence++
                    executor.state = SequentialExecutor.RUNNING
                }
                queue.poll() ?: run {
                    executor.state = SequentialExecutor.IDLE
                    null
                }
            } ?: return
            try {
                task.run()
            } catch (e: RuntimeException) {
                SequentialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable $task", e)
            }
        }
    }
}
