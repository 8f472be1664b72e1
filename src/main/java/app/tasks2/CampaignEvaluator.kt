package app.tasks2

import java.util.concurrent.ExecutorService

/** The state shared by the audio tracks being released in the background: how many are pending, and the executor releasing them. */
object CampaignEvaluator {
    @JvmField
    val releaseLock = Any()

    @JvmField
    var pendingReleaseCount = 0

    @JvmField
    var releaseExecutor: ExecutorService? = null
}
