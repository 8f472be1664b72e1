/*
 * Builds a log message only when invoked, with the repository tag, a method name and the
 * campaign's string form.
 */
package app.triggers.repository

import model.CampaignData
import functions.MessageSupplier
import kotlin.jvm.internal.Lambda

class CampaignSaveLog(
    private val context: LocalTriggerRepository,
    private val campaign: CampaignData,
    private val caseIndex: Int,
) : Lambda<String>(0), MessageSupplier {

    override fun invoke(): String = when (caseIndex) {
        // Index 0 names the save call; every other index names the update call.
        0 -> "${context.tag} saveCampaignForModule() : $campaign"
        else -> "${context.tag} updateCampaignForModule() : $campaign"
    }
}
