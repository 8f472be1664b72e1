/*
 * Each invocation prefixes helper.tag and picks a builder name from messageType, followed by the
 * trigger JSON. Values 0 to 3 select the campaign path, primary path, secondary path or primary
 * condition text; any other value gives the built-condition text. Nothing is formatted until
 * invoke runs.
 */
package core.trigger

import helper.CampaignPathHelper
import org.json.JSONObject

/**
 * Builds the debug log messages written while trigger JSON
 * is turned into campaign paths and conditions.
 */
internal class TriggerPathLogger(
    private val helper: CampaignPathHelper,
    private val trigger: JSONObject,
    private val messageType: Int
) : () -> String {

    override fun invoke(): String {

        val tag = helper.tag

        return when (messageType) {

            0 ->
                "$tag buildCampaignTriggeredPath() : trigger = $trigger"

            1 ->
                "$tag buildPrimaryTriggeredPath() : trigger = $trigger"

            2 ->
                "$tag buildSecondaryTriggeredPath() : trigger = $trigger"

            3 ->
                "$tag buildTriggerCondition() : primaryCondition = $trigger"

            else ->
                "$tag buildTriggerCondition() : built condition $trigger"
        }
    }
}
