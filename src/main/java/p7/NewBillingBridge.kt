package p7

import java.lang.reflect.Method

/** Reaches the billing client of billing version 5 and later through reflection. */
class NewBillingBridge(
    @JvmField val clientClass: Class<*>,
    @JvmField val listenerClass: Class<*>,
    @JvmField val queryMethod: Method?,
    @JvmField val billingClient: Any?,
    private val paramsClass: Class<*>
) {
    /** The query parameters object for the product type, built through its builder. */
    fun buildQueryParams(productType: ProductType): Any? {
        val builder = Reflect.invoke(paramsClass, paramsClass.getMethod("newBuilder"), null) ?: return null
        val builderClass = builder.javaClass
        Reflect.invoke(builderClass, builderClass.getMethod("setProductType", String::class.java), builder, productType.type)
        return Reflect.invoke(builderClass, builderClass.getMethod("build"), builder)
    }
}
