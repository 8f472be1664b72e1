/*
 * A coroutine continuation that is also a function object of a fixed arity; with no completion,
 * toString renders it as a lambda.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class ArityLambda(override val arity: Int, completion: Continuation<Any?>?)
    : BaseContinuationImpl(completion), FunctionBase<Any?> {

    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
