package app.logging

import functions.MessageSupplier

/** A filter group (kind 0) or filter (kind 1) about to be evaluated against attributes. */
class FilterLogMessage(val owner: Any, val condition: Any, val attributes: Any, val kind: Int) : MessageSupplier {
    override operator fun invoke(): String =
        "ConditionEvaluator " + (if (kind == 0) "evaluateFilterGroup" else "evaluateFilter") +
            "(): condition: " + condition + ", attributes: " + attributes
}
