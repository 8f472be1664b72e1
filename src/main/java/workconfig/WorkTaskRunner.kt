package workconfig

import eventscheduling.EventScheduler
import transport.EventContext

/**
 * Kind 3 keeps a transformed event for its backend on the scheduler's executor; any other kind
 * hands what is submitted to its callback.
 */
class WorkTaskRunner(private val first: Any?, private val second: Any?, private val third: Any?, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 3) (first as EventScheduler).persist(second as EventContext, third!!)
    }

    @Suppress("UNCHECKED_CAST")
    fun submit(value: Any?) {
        (first as (Any?) -> Unit).invoke(value)
    }
}
