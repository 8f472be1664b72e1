package futures

import com.google.common.util.concurrent.SettableFuture

/** Completes the future of an operation with its result or its failure. */
class Completion {
    @JvmField
    val future: SettableFuture<Any?> = SettableFuture.create()

    fun complete(value: Any?) = future.set(value)

    fun fail(throwable: Throwable) = future.setException(throwable)
}
