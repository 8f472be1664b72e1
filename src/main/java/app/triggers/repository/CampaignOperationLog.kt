/*
 * Supplies a log prefix on demand: invoke() picks a method name by caseIndex and puts the
 * repository's tag before it, so the string is built only when called.
 */
package app.triggers.repository

import functions.MessageSupplier
import kotlin.jvm.internal.Lambda

class CampaignOperationLog(
    private val context: LocalTriggerRepository,
    private val caseIndex: Int,
) : Lambda<String>(0), MessageSupplier {

    /**
     * Indices 0 to 7 map in order; any other value, such as 8 or -1, gives the expiry-time name.
     */
    override fun invoke(): String = when (caseIndex) {
        0 -> "${context.tag} deleteAllCampaignsForModule() : "
        1 -> "${context.tag} deleteCampaign() : "
        2 -> "${context.tag} getActiveCampaignsForModule() : "
        3 -> "${context.tag} getAllCampaignIdsForModule() : "
        4 -> "${context.tag} getCampaignPath() : "
        5 -> "${context.tag} isCampaignPathExist() : "
        6 -> "${context.tag} saveCampaignForModule() : "
        7 -> "${context.tag} updateCampaignForModule() : "
        else -> "${context.tag} updateExpiryTimeForCampaign() : "
    }
}
