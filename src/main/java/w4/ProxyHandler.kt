package w4

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/** Answers a billing listener for owner: args holds the product type and then the completion handler. */
class ProxyHandler(@JvmField val owner: Any, @JvmField val args: Array<Any?>) : InvocationHandler {
    @JvmField val results = ArrayList<Any?>()

    override fun invoke(proxy: Any, method: Method, callArgs: Array<out Any?>?): Any? {
        if (method.name == "onPurchaseHistoryResponse") {
            (callArgs?.getOrNull(1) as? List<*>)?.let { results.addAll(it) }
            (args[1] as Runnable).run()
        }
        return null
    }
}
