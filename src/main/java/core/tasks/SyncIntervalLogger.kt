/*
 * Builds a log line showing the sync interval held in the shared LongRef, read at call time. Kind
 * 0 selects the background wording and any other value the periodic one.
 */
package core.tasks

import kotlin.jvm.internal.Ref
import functions.MessageSupplier
internal class SyncIntervalLogger(
    private val config: Ref.LongRef,
    private val kind: Int
) : MessageSupplier {
    override fun invoke(): String = when (this.kind) {
        0 -> "Core_DataUtils getBackgroundSyncInterval() : Sync Interval: ${config.element}"
        else -> "Core_DataUtils getPeriodicSyncInterval() : Sync Interval: ${config.element}"
    }
}
