/*
 * Stateless helpers, exposed to Java as static methods. Each delegates to the Android framework or
 * to kotlinx.serialization and keeps nothing between calls.
 */
package app.util

import android.content.Context
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object Utils {

    @JvmStatic
    fun getApplicationContext(context: Context): Context = context.applicationContext

    @JvmStatic
    fun getDataDirPath(context: Context): String = context.applicationInfo.dataDir

    /** A colour written "#RRGGBB" or "#AARRGGBB". */
    @JvmStatic
    fun toColorInt(color: String): Int = android.graphics.Color.parseColor(color)

    /** Places a widget across its parent's axis: left to right in a vertical parent, top to bottom in a horizontal one. */
    @JvmStatic
    fun setGravityFromAlignment(layoutParams: android.widget.LinearLayout.LayoutParams, orientation: types.Orientation, componentStyle: ui.ComponentStyle) {
        val vertical = orientation == types.Orientation.VERTICAL
        // An alignment other than START, CENTER or END leaves the gravity as it was. For example,
        // END in a horizontal parent gives BOTTOM.
        layoutParams.gravity = when (componentStyle.alignment) {
            "START" -> if (vertical) android.view.Gravity.START else android.view.Gravity.TOP
            "CENTER" -> if (vertical) android.view.Gravity.CENTER_HORIZONTAL else android.view.Gravity.CENTER_VERTICAL
            "END" -> if (vertical) android.view.Gravity.END else android.view.Gravity.BOTTOM
            else -> layoutParams.gravity
        }
    }

    /**
     * A serializer for an enum whose constants are written under the given names, paired by
     * position with values.
     */
    @JvmStatic
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    fun createEnumDescriptor(enumName: String, values: Array<out Enum<*>>, names: Array<String?>, annotations: Array<Array<Annotation>?>): KSerializer<Enum<*>> {
        // A constant falls back to its own name when names is shorter or holds null there. For
        // example, values [A, B] with names ["a", null] give "a" and "B".
        val serialNames = values.mapIndexed { i, value -> names.getOrNull(i) ?: value.name }
        val descriptor = buildSerialDescriptor(enumName, SerialKind.ENUM) {
            serialNames.forEachIndexed { i, name ->
                element(name, buildSerialDescriptor("$enumName.$name", StructureKind.OBJECT), annotations.getOrNull(i)?.toList() ?: emptyList())
            }
        }
        return object : KSerializer<Enum<*>> {
            override val descriptor = descriptor
            /**
             * The constant is written as its position in values, which lines up with the element
             * order of the descriptor.
             */
            override fun serialize(encoder: Encoder, value: Enum<*>) = encoder.encodeEnum(descriptor, values.indexOf(value))
            /**
             * decodeEnum returns the index of the matched element, so the constant at that
             * position in values is returned.
             */
            override fun deserialize(decoder: Decoder): Enum<*> = values[decoder.decodeEnum(descriptor)]
        }
    }
}
