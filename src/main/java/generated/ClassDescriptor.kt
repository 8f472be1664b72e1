/*
 * Describes a class to the serialization library from the names and optional flags that addElement
 * appends. The i-th added element has index i, and its descriptor is read from the owner's child
 * serializer at the same index on each call.
 */
package generated

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.encoding.CompositeDecoder

/**
 * Descriptor of a class whose elements are added in index order; element descriptors come from
 * the owner's child serializers.
 */
@OptIn(kotlinx.serialization.SealedSerializationApi::class)
class ClassDescriptor(override val serialName: String, private val owner: ClassSerializer<*>, count: Int) : SerialDescriptor {
    /**
     * count only sizes the lists; elementsCount follows how many elements were added.
     */
    private val names = ArrayList<String>(count)
    private val optional = ArrayList<Boolean>(count)

    fun addElement(name: String, isOptional: Boolean) {
        names.add(name)
        optional.add(isOptional)
    }

    override val kind: SerialKind get() = StructureKind.CLASS
    override val elementsCount: Int get() = names.size

    override fun getElementName(index: Int): String = names[index]

    /**
     * An unknown name gives UNKNOWN_NAME; with duplicate names the first index wins.
     */
    override fun getElementIndex(name: String): Int = names.indexOf(name).takeIf { it >= 0 } ?: CompositeDecoder.UNKNOWN_NAME

    override fun getElementAnnotations(index: Int): List<Annotation> = emptyList()

    override fun getElementDescriptor(index: Int): SerialDescriptor = owner.childSerializers()[index]!!.descriptor

    override fun isElementOptional(index: Int): Boolean = optional[index]
}
