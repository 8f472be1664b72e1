/*
 * Decides one attribute filter against a campaign's tracked attributes. Presence is settled first.
 * Then a typed filter class does the comparison, chosen by the filter's data type or, without one,
 * by the tracked JSON's shape.
 */
package evaluation

import app.filter.BooleanFilter
import app.filter.DateFilter
import app.filter.DoubleArrayFilter
import app.filter.DoubleFilter
import app.filter.StringArrayFilter
import app.filter.StringFilter
import condition.model.AttributeFilter
import condition.model.SupportedDataType
import condition.model.SupportedOperator
import json.CampaignAttributes
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

/**
 * Matches one [AttributeFilter] against the attribute of its name; negate inverts the outcome.
 * Without a data_type, the type is taken from the tracked value.
 */
internal class FilterEvaluator(internal val filter: AttributeFilter) {
    val tag: String = "ConditionEvaluator_FilterEvaluator"

    fun matches(attributes: CampaignAttributes): Boolean {
        val tracked = attributes[filter.name]
        // A JSON null counts as absent, the same as a missing key.
        val exists = tracked != null && tracked !is JsonNull
        // Without a value, every operator except EXISTS is false; EXISTS is just presence.
        val result = if (filter.operator == SupportedOperator.EXISTS || !exists) {
            exists && filter.operator == SupportedOperator.EXISTS
        } else {
            // tracked is non-null here, since this branch is reached only when exists is true.
            val filterFor = when (filter.dataType ?: typeOf(tracked!!)) {
                SupportedDataType.STRING -> StringFilter(filter, tracked!!)
                SupportedDataType.DOUBLE -> DoubleFilter(filter, tracked!!)
                SupportedDataType.BOOLEAN -> BooleanFilter(filter, tracked!!)
                SupportedDataType.DATETIME -> DateFilter(filter, tracked!!, System.currentTimeMillis())
                SupportedDataType.ARRAY_STRING -> StringArrayFilter(filter, tracked!!)
                SupportedDataType.ARRAY_DOUBLE -> DoubleArrayFilter(filter, tracked!!)
            }
            filterFor.evaluate()
        }
        // negate flips the result: a missing attribute with operator in and negate true gives
        // false != true, so true.
        return result != filter.negate
    }

    private fun typeOf(tracked: kotlinx.serialization.json.JsonElement): SupportedDataType = when {
        // A non-string primitive as the first element means numbers; an empty array, or one
        // starting with text or an object, is a string array.
        tracked is JsonArray -> if (tracked.firstOrNull().let { it is JsonPrimitive && !it.isString }) SupportedDataType.ARRAY_DOUBLE else SupportedDataType.ARRAY_STRING
        tracked is JsonPrimitive && tracked.isString -> SupportedDataType.STRING
        // Unquoted true and false are booleans; other non-string values, objects included, fall to
        // DOUBLE.
        tracked is JsonPrimitive && (tracked.content == "true" || tracked.content == "false") -> SupportedDataType.BOOLEAN
        else -> SupportedDataType.DOUBLE
    }
}
