/*
 * Builds a log message only when invoked, joining the repository tag, a method name chosen by
 * caseIndex and the given path.
 */
package app.triggers.repository

import functions.MessageSupplier
import kotlin.jvm.internal.Lambda

class CampaignPathLog(
    private val context: LocalTriggerRepository,
    private val path: String,
    private val caseIndex: Int,
) : Lambda<String>(0), MessageSupplier {

    override fun invoke(): String = when (caseIndex) {
        0 -> "${context.tag} deleteCampaign() : $path"
        1 -> "${context.tag} isCampaignPathExist() : $path"
        // Index 2 reports that the path exists; any index other than 0, 1 or 2 reports that it
        // does not.
        2 -> "${context.tag} isCampaignPathExist() : path for $path exists"
        else -> "${context.tag} isCampaignPathExist() : path for $path not exists"
    }
}
