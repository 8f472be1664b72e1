/*
 * Supplies the fixed log text for one outcome of condition evaluation, picked by kind, and builds
 * it only when invoked.
 */
package app.logging

import functions.MessageSupplier

/** Outcomes of a filter group's evaluation, by kind. */
class EvaluationLogMessage(val owner: Any, val kind: Int) : MessageSupplier {
    /**
     * Kinds 0 to 3 describe filter groups and 4 a single filter. Any other kind, for example 5,
     * reports that no element matched.
     */
    override operator fun invoke(): String = when (kind) {
        0 -> "ConditionEvaluator evaluateFilterGroup(): a filter matched with or, returning true"
        1 -> "ConditionEvaluator evaluateFilterGroup(): a filter did not match with and, returning false"
        2 -> "ConditionEvaluator evaluateFilterGroup(): "
        3 -> "ConditionEvaluator evaluateFilterGroup(): no filters, returning true"
        4 -> "ConditionEvaluator evaluateFilter(): an element matched, returning true"
        else -> "ConditionEvaluator evaluateFilter(): no element matched, returning false"
    }
}
