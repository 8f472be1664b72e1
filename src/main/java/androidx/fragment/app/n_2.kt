package androidx.fragment.app

import functions.MessageSupplier
import kotlin.jvm.internal.Ref

/** The result of a filter group after all of its filters ran; kind 10, an event a trigger module keeps for later. */
class n_2(val owner: Any, val filters: List<*>, val result: Ref.BooleanRef, val kind: Int) : MessageSupplier {
    private var module: Any? = null
    private var event: Any? = null

    constructor(owner: Any, module: Any, event: Any?, kind: Int) : this(owner, emptyList<Any>(), Ref.BooleanRef(), kind) {
        this.module = module
        this.event = event
    }

    override operator fun invoke(): String =
        if (kind == 10) "TriggerEvaluator_2.0.0_ModuleCacheManager addSuppressedCampaign() : module = " + module + ", event = " + event
        else "ConditionEvaluator evaluateFilterGroup(): " + filters.size + " filters evaluated, result: " + result.element
}
