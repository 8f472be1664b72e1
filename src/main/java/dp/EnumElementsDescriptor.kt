/*
 * An enum's serial descriptor, filled one constant at a time by addElement; each constant gets a
 * name, an optional flag and, on request, an object descriptor of its own, all looked up by index.
 */
package dp

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder

/** The descriptor of an enum: one object element per constant, added with addElement. */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class, kotlinx.serialization.SealedSerializationApi::class)
class EnumElementsDescriptor(override val serialName: String, size: Int) : SerialDescriptor {
    /**
     * Parallel to optional: entry i of both lists belongs to the element at index i, and
     * addElement keeps them in step.
     */
    private val names = ArrayList<String>(size)
    private val optional = ArrayList<Boolean>(size)

    override val kind: SerialKind get() = SerialKind.ENUM
    override val elementsCount: Int get() = names.size

    fun addElement(name: String, isOptional: Boolean) {
        names.add(name)
        optional.add(isOptional)
    }

    override fun getElementName(index: Int): String = names[index]
    /**
     * When a name repeats, this gives its first index; a name not present yields UNKNOWN_NAME.
     */
    override fun getElementIndex(name: String): Int = names.indexOf(name).takeIf { it >= 0 } ?: CompositeDecoder.UNKNOWN_NAME
    override fun getElementAnnotations(index: Int): List<Annotation> = emptyList()
    override fun getElementDescriptor(index: Int): SerialDescriptor =
        buildSerialDescriptor("$serialName.${names[index]}", StructureKind.OBJECT)
    override fun isElementOptional(index: Int): Boolean = optional[index]
    override fun toString(): String = names.joinToString(", ", "$serialName(", ")")
}
