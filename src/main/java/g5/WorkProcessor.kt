package g5

import androidx.work.WorkerParameters
import androidx.work.impl.ExecutionListener
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkerWrapper
import java.util.concurrent.Executor
import y0.CampaignMapper

/**
 * Runs the work runners registered with it, one per work spec id, and tells its execution
 * listeners when each one finishes.
 */
class WorkProcessor(private val executor: Executor) {
    @JvmField val lock = Any()
    @JvmField val runners = HashMap<String, WorkerWrapper>()
    @JvmField val listeners = ArrayList<ExecutionListener>()

    fun getRunner(workSpecId: String): WorkerWrapper? = runners[workSpecId]

    fun removeRunner(workSpecId: String) {
        runners.remove(workSpecId)
    }

    /** Runs the runner registered for the token's work spec; false when none is registered. */
    fun startWork(token: StartStopToken, extras: WorkerParameters.RuntimeExtras?): Boolean {
        val runner = synchronized(lock) { runners[token.id.workSpecId] } ?: return false
        runner.future.addListener(CampaignMapper(this, runner.future, runner, 15), executor)
        executor.execute(runner)
        return true
    }

    companion object {
        const val TAG = "Processor"
    }
}
