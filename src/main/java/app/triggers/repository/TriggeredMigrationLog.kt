/*
 * Builds a migration log message only when invoked; its prefix is the helper's counter read as a
 * String, and caseIndex chooses the text after it.
 */
package app.triggers.repository

import app.sdk.util.SdkHelper
import functions.MessageSupplier
import kotlin.jvm.internal.Lambda

class TriggeredMigrationLog(
    private val context: SdkHelper,
    private val caseIndex: Int,
) : Lambda<String>(0), MessageSupplier {

    override fun invoke(): String = when (caseIndex) {
        // Indices 0 and 1 mark the start and the end of the migration; any other index gives only
        // the bare prefix.
        0 -> "${context.counter as String} migrateTriggeredCampaignPathForModule() : will migrate data"
        1 -> "${context.counter as String} migrateTriggeredCampaignPathForModule() : migration completed"
        else -> "${context.counter as String} migrateTriggeredCampaignPathForModule() : "
    }
}
