/*
 * Builds a log prefix by joining the owner's tag with a fixed method label: kind 0 picks the
 * active-campaigns label, and every other kind picks the save label.
 */
package app.campaign

import functions.MessageSupplier
import text.StringUtils
import kotlin.jvm.internal.Lambda

class CampaignLogSupplier(val owner: CampaignContext, val kind: Int) : Lambda<Any?>(0), MessageSupplier {
    fun message(): String = when (kind) {
        0 -> StringUtils.concat(StringBuilder(), owner.tag, " getActiveCampaignsPathInfo() : ")
        else -> StringUtils.concat(StringBuilder(), owner.tag, " saveCampaignForModule() : ")
    }

    override fun invoke(): Any? = message()
}
