/*
 * Log-message lambda: invoking it returns helper.tag, the primary builder name when messageType is
 * 0 or the secondary one otherwise, and the filters JSON.
 */
package core.trigger

import helper.CampaignPathHelper
import org.json.JSONArray

internal class ConditionLogger(
    private val helper: CampaignPathHelper,
    private val filters: JSONArray,
    private val messageType: Int
) : () -> String {

    override fun invoke(): String {

        val tag = helper.tag

        return if (messageType == 0) {
            "$tag buildPrimaryTriggeredCondition() : filters = $filters"
        } else {
            "$tag buildSecondaryTriggeredCondition() : filters = $filters"
        }
    }
}
