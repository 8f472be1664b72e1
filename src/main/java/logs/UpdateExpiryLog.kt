/*
 * Supplies the log line with the repository's tag, the campaign id and the expiry time. The
 * caseIndex does not change the text.
 */
package logs

import app.triggers.repository.LocalTriggerRepository
import functions.MessageSupplier

class UpdateExpiryLog(
    private val context: LocalTriggerRepository,
    private val campaignId: String,
    private val time: Long,
    private val caseIndex: Int,
) : MessageSupplier {
    override fun invoke(): String =
        "${context.tag} updateExpiryTimeForCampaign() : campaignId: $campaignId, expiry time: $time"
}
