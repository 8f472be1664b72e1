/*
 * Holds a named attribute value with its type and makes it serializable, with the untyped value
 * handled by ConfigSerializer and a readable toString for array values.
 */
package app.config2

import core.serial.ConfigSerializer
import models.AttributeType
import java.util.Arrays
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name fixes the type identifier written by kotlinx.serialization, regardless
 * of this class's package.
 */
@Serializable
@SerialName("com.moengage.core.internal.model.Attribute")
data class Attribute(
    @JvmField val name: String,
    @Serializable(with = ConfigSerializer::class)
    @JvmField val value: Any,
    @JvmField val attributeType: AttributeType
) {
    companion object {
        /** The same attribute with another value. */
        @JvmStatic
        fun withValue(attribute: Attribute, value: Any): Attribute = attribute.copy(value = value)
    }


    // Array values are printed by their contents.
    override fun toString(): String {
        // Primitive and object arrays go through Arrays.toString, so an IntArray of 1 and 2 prints
        // as [1, 2] instead of an identity string.
        val valueText = when (value) {
            is FloatArray -> Arrays.toString(value)
            is IntArray -> Arrays.toString(value)
            is ShortArray -> Arrays.toString(value)
            is DoubleArray -> Arrays.toString(value)
            is LongArray -> Arrays.toString(value)
            is ByteArray -> Arrays.toString(value)
            is BooleanArray -> Arrays.toString(value)
            is CharArray -> Arrays.toString(value)
            is Array<*> -> Arrays.toString(value)
            else -> value.toString()
        }
        return "Attribute(name='$name', value=$valueText, attributeType=$attributeType)"
    }
}
