package task

import app.config2.Event
import core.model.TriggerAttribute
import core.trigger.CampaignHandler
import org.json.JSONObject

/**
 * Evaluates a tracked event against the module's campaign paths: the campaigns it completes are
 * reported to the module, those whose event matched without its condition go to the test session.
 */
internal class EvaluateEventTask(
    private val kind: Int,
    private val handler: CampaignHandler,
    private val event: Event
) : Runnable {

    override fun run() {
        try {
            val attribute = TriggerAttribute(event.name, event.attributes ?: JSONObject())
            val primary = handler.evaluatePrimaryEvent(event, attribute)
            val secondary = handler.evaluateSecondaryEvent(attribute)
            val triggered = primary.first + secondary.first
            if (triggered.isNotEmpty()) {
                handler.repository.notifyCampaignsAvailable(handler.module, triggered)
            }
            val failed = LinkedHashMap(primary.second + secondary.second)
            if (failed.isNotEmpty()) {
                handler.repository.sendTriggerTestEvent(handler.module, failed)
            }
        } catch (throwable: Throwable) {
            handler.sdkInstance.logger.log(1, throwable) { "TriggerEvaluator_2.0.0_EvaluateEventTask run() : " }
        }
    }
}
