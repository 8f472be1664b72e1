/*
 * Creates objects by reflection for the JSON reader. Any kind other than 9 is treated as a
 * constructor, so value must match its kind or the cast fails.
 */
package app.creators

import app.reflection.StringUtils
import construction.ObjectConstructor
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet

/**
 * Kind 9 makes an empty EnumSet of the type's enum element type; kind 10 calls the no-arg
 * constructor that value holds.
 */
class ReflectiveCreator(@JvmField val value: Any, @JvmField val kind: Int) : ObjectConstructor<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any {
        if (kind == 9) {
            val type = value as Type
            // A raw EnumSet type has no type argument, and a wildcard or type-variable argument is
            // not a Class; both cases end in the exception below.
            val elementType = (type as? ParameterizedType)?.actualTypeArguments?.get(0)
            if (elementType is Class<*>) {
                return EnumSet.noneOf(elementType as Class<out Enum<*>>) as Any
            }
            throw com.google.gson.q_2("Invalid EnumSet type: $type")
        }
        val constructor = value as Constructor<*>
        try {
            return constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke constructor '${StringUtils.describe(constructor)}' with no args", e)
        } catch (e: InvocationTargetException) {
            // The constructor's own exception is unwrapped as the cause, so the trace shows what
            // the constructor threw rather than the reflective wrapper.
            throw RuntimeException("Failed to invoke constructor '${StringUtils.describe(constructor)}' with no args", e.targetException)
        }
    }
}
