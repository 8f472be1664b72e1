package p7

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/** Answers the billing client's purchase history listener: it keeps the purchases and runs the completion handler. */
class PurchaseHistoryHandler(
    private val bridge: BillingBridge,
    private val productType: ProductType,
    private val completionHandler: Runnable
) : InvocationHandler {
    @JvmField val purchases = ArrayList<Any?>()

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        if (method.name == "onPurchaseHistoryResponse") {
            (args?.getOrNull(1) as? List<*>)?.let { purchases.addAll(it) }
            completionHandler.run()
        }
        return null
    }
}
