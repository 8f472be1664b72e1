/*
 * Builds a log message only when invoked, with the repository tag, a module-campaign method name
 * and the campaign's string form.
 */
package app.triggers.repository

import core.model.Campaign
import functions.MessageSupplier
import kotlin.jvm.internal.Lambda

class ModuleCampaignLog(
    private val context: LocalTriggerRepository,
    private val campaign: Campaign,
    private val caseIndex: Int,
) : Lambda<String>(0), MessageSupplier {

    override fun invoke(): String = when (caseIndex) {
        // Only index 0 gives the delete-all name; any other index gives the active-campaigns name.
        0 -> "${context.tag} deleteAllCampaignsForModule() : $campaign"
        else -> "${context.tag} getActiveCampaignsForModule() : $campaign"
    }
}
