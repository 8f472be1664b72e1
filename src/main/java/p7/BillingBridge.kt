package p7

import java.lang.reflect.Method

/** Reaches the billing client of billing versions before 5 through reflection. */
class BillingBridge(
    @JvmField val clientClass: Class<*>,
    @JvmField val listenerClass: Class<*>,
    @JvmField val queryMethod: Method?,
    @JvmField val billingClient: Any?
)
