/*
 * Serves as the InvocationHandler of a proxied Consumer. It forwards each accepted value to the
 * layout callback and answers the Object methods itself.
 */
package app.window

import app.layout.LayoutCallback
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/** Sends each accept(value) of a proxied Consumer to the callback, cast to the expected class. */
class ConsumerHandler(@JvmField val activityState: kotlin.jvm.internal.ClassReference?, @JvmField val continuation: LayoutCallback?) :
    InvocationHandler {

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? = when {
        method.name == "accept" && args?.size == 1 -> {
            // With a class reference, a value of another class throws ClassCastException. Without
            // one, the value passes uncast.
            continuation?.onLayout(activityState?.jClass?.cast(args[0]) ?: args[0])
            null
        }
        // Equality is identity with the proxy itself.
        method.name == "equals" && args?.size == 1 -> proxy === args[0]
        method.name == "hashCode" && args == null -> continuation.hashCode()
        method.name == "toString" && args == null -> continuation.toString()
        else -> throw UnsupportedOperationException("Unexpected method call object:$proxy, method: $method, args: $args")
    }
}
