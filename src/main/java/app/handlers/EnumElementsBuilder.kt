/*
 * Fills an enum's class descriptor with one element per constant of the builder's values, in their
 * order.
 */
package app.handlers

import dp.DescriptorBuilder
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

/** Adds one object element per enum constant of the builder to an enum descriptor. */
class EnumElementsBuilder(@JvmField val enum: DescriptorBuilder, @JvmField val kind: Int) : (ClassSerialDescriptorBuilder) -> Unit {
    @OptIn(InternalSerializationApi::class)
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        for (value in enum.values) {
            // Each element's descriptor is an object named after the enum, so a constant RED of
            // "Color" becomes "Color.RED".
            builder.element(value.name, buildSerialDescriptor("${builder.serialName}.${value.name}", StructureKind.OBJECT))
        }
    }
}
