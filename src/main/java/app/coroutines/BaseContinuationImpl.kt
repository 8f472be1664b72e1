/*
 * A continuation base that keeps its context in its own field and caches its intercepted form. The
 * one-argument constructor takes the completion's context, so with a null completion, reading
 * context throws at the !!. intercepted() asks the context's interceptor once, or uses this when
 * there is none, and reuses the result. releaseIntercepted hands a wrapped result back to that
 * interceptor, then marks the cache with CompletedContinuation, which every later intercepted()
 * call returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.BaseContinuationImpl as BaseContinuation
import kotlin.coroutines.jvm.internal.CompletedContinuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class BaseContinuationImpl(
        completion: Continuation<Any?>?,
        private val _context: CoroutineContext?
) : BaseContinuation(completion) {
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation<Any?>? = null

    fun intercepted(): Continuation<Any?> =
            intercepted
                    ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
                            .also { intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = CompletedContinuation
    }
}
