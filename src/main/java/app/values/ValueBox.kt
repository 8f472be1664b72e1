package app.values

import construction.ObjectConstructor
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumMap

/** Kind 7 makes an empty EnumMap keyed by the enum that is the type's first argument. */
class ValueBox(@JvmField val type: Type, @JvmField val kind: Int) : ObjectConstructor<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any {
        val keyType = (type as? ParameterizedType)?.actualTypeArguments?.get(0)
        if (keyType is Class<*>) {
            return EnumMap<Nothing, Any?>(keyType as Class<Nothing>)
        }
        throw com.google.gson.q_2("Invalid EnumMap type: $type")
    }
}
