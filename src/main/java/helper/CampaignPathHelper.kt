package helper

import app.config2.SdkInstance
import app.events.CampaignMeta
import functions.MessageSupplier
import core.model.PathEntry
import core.trigger.ConditionLogger
import core.trigger.TriggerPathLogger
import model.EventType
import model.NodeType
import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds a campaign's trigger path from its "trigger" JSON and resets the progress on it.
 *
 *     "trigger": {
 *       "primary_condition": {"filters": [{"action_name": "A", "attributes": {<filter group>}}]},
 *       "secondary_condition": {"filter_operator": "and", "filters": [{"action_name": "B", "executed": false}]}
 *     }
 *
 * Each primary filter is a root of its own; the secondary filters follow every root, one after
 * the other with "and", side by side otherwise. "executed": false waits for the event not to
 * happen. "attributes" is a filter group as ContentPickerHelper.matchesFilterGroup reads it.
 */
class CampaignPathHelper(@JvmField val sdkInstance: SdkInstance, private val kind: Int) {
    @JvmField val tag = "TriggerEvaluator_2.0.0_CampaignPathHelper"

    @JvmField val conditionEvaluator = CampaignMeta(sdkInstance, 7)

    /** The path of a campaign's JSON; empty without a "trigger". */
    fun parsePaths(campaignJson: JSONObject): MutableSet<PathEntry> {
        val trigger = campaignJson.optJSONObject("trigger") ?: return LinkedHashSet()
        sdkInstance.logger.log(message = MessageSupplier(TriggerPathLogger(this, trigger, 0)))
        val secondary = buildSecondaryPath(trigger)
        sdkInstance.logger.log(message = MessageSupplier(TriggerPathLogger(this, trigger, 1)))
        val primaryFilters = trigger.optJSONObject("primary_condition")?.optJSONArray("filters") ?: JSONArray()
        sdkInstance.logger.log(message = MessageSupplier(ConditionLogger(this, primaryFilters, 0)))
        val roots = LinkedHashSet<PathEntry>()
        for (i in 0 until primaryFilters.length()) {
            roots.add(buildNode(NodeType.PRIMARY, primaryFilters.getJSONObject(i), secondary))
        }
        return roots
    }

    private fun buildSecondaryPath(trigger: JSONObject): MutableSet<PathEntry> {
        sdkInstance.logger.log(message = MessageSupplier(TriggerPathLogger(this, trigger, 2)))
        val condition = trigger.optJSONObject("secondary_condition") ?: return LinkedHashSet()
        val filters = condition.optJSONArray("filters") ?: JSONArray()
        sdkInstance.logger.log(message = MessageSupplier(ConditionLogger(this, filters, 1)))
        var next = LinkedHashSet<PathEntry>()
        if (condition.optString("filter_operator") == "and") {
            for (i in filters.length() - 1 downTo 0) {
                next = linkedSetOf(buildNode(NodeType.SECONDARY, filters.getJSONObject(i), next))
            }
        } else {
            for (i in 0 until filters.length()) {
                next.add(buildNode(NodeType.SECONDARY, filters.getJSONObject(i), LinkedHashSet()))
            }
        }
        return next
    }

    private fun buildNode(nodeType: NodeType, filter: JSONObject, nextNodes: MutableSet<PathEntry>): PathEntry {
        val condition = filter.optJSONObject("attributes")
        sdkInstance.logger.log(message = MessageSupplier(TriggerPathLogger(this, condition ?: JSONObject(), 3)))
        val eventType = if (filter.optBoolean("executed", true)) EventType.HAS_EXECUTED else EventType.HAS_NOT_EXECUTED
        return PathEntry(nodeType, filter.getString("action_name"), condition, eventType, nextNodes, false)
    }

    /** Clears the match flags of these nodes and of every node below them. */
    fun resetPathNodes(nodes: Collection<PathEntry>) {
        for (node in nodes) {
            node.hasNodeMatched = false
            resetPathNodes(node.nextNodes)
        }
    }
}
