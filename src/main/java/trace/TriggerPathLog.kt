package trace

import functions.MessageSupplier

/** Kind 23: the stored trigger path text of a campaign. */
class TriggerPathLog(private val value: Any?, private val kind: Int) : MessageSupplier {
    override fun invoke(): String = "TriggerEvaluator_2.0.0_LocalRepositoryImpl getCampaignPath() : path: $value"
}
