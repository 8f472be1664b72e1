package app.memo

import com.google.common.base.Supplier
import com.google.common.base.Suppliers

/** Asks delegate once and keeps its value. */
class CachingSupplier<T : Any>(delegate: Supplier<T>) : Supplier<T> {
    private val memo: Supplier<T> = Suppliers.memoize(delegate)

    override fun get(): T = memo.get()
}
