package androidx.fragment.app

import functions.MessageSupplier
import kotlin.jvm.internal.Ref

/** The result of a filter group after all of its filters ran. */
class n_2(val owner: Any, val filters: List<*>, val result: Ref.BooleanRef, val kind: Int) : MessageSupplier {
    override operator fun invoke(): String =
        "ConditionEvaluator evaluateFilterGroup(): " + filters.size + " filters evaluated, result: " + result.element
}
