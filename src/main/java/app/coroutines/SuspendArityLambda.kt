/*
 * The same pattern as ArityLambda, built on the restricted continuation base, with arity and
 * toString final so subclasses cannot change them; with no completion it prints as a lambda,
 * otherwise as its base class prints it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl as SimpleContinuationImpl
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class SuspendArityLambda(
    final override val arity: Int,
    completion: Continuation<Any?>?
) : SimpleContinuationImpl(completion), FunctionBase<Any?> {
    final override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
