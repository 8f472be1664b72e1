package core.tasks

import kotlin.jvm.internal.u_2
import logging.MessageSupplier

internal class SyncIntervalLogger(
    private val config: u_2,
    private val kind: Int
) : MessageSupplier {
    /**
     * Kind 0 selects the background-sync message; any other value selects the periodic one.
     */
    override fun invoke(): String = when (this.kind) {
        0 -> "Core_DataUtils getBackgroundSyncInterval() : Sync Interval: ${config.a}"
        else -> "Core_DataUtils getPeriodicSyncInterval() : Sync Interval: ${config.a}"
    }
}
