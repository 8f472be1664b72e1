/*
 * Converts NotificationConfig to and from a seven-element structure of three ints and four
 * booleans, using library-internal serializer classes that the file-level suppression makes
 * reachable. The descriptor fixes names and indices, and childSerializers, deserialize and
 * serialize must all follow that order. deserialize loops over whatever elements the decoder
 * yields, stores each in a local and sets that index's bit in flags. It then passes the mask with
 * the values to a NotificationConfig constructor that takes the mask first. serialize writes all
 * seven elements in index order, none of them conditionally.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.config

import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer

object NotificationConfigSerializer :
    GeneratedSerializer<NotificationConfig> {
    /**
     * Every element is declared non-optional in the descriptor.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.moengage.core.config.NotificationConfig", this, 7).also {
            it.addElement("smallIcon", false)
            it.addElement("largeIcon", false)
            it.addElement("notificationColor", false)
            it.addElement("isMultipleNotificationInDrawerEnabled", false)
            it.addElement("isBuildingBackStackEnabled", false)
            it.addElement("isLargeIconDisplayEnabled", false)
            it.addElement("isDirectPostingForHeadsUpEnabled", false)
        }

    /**
     * Three Int serializers cover the icon and color at indices 0 to 2, then four Boolean
     * serializers cover indices 3 to 6.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Int.serializer(), Int.serializer(), Int.serializer(), Boolean.serializer(),
            Boolean.serializer(), Boolean.serializer(), Boolean.serializer())
    }

    override fun deserialize(decoder: Decoder): NotificationConfig {
        val serialDesc = descriptor
        val composite_input = decoder.beginStructure(serialDesc)
        // Bit i marks element i as decoded, doubling from 1 at index 0 to 64 at index 6, so a
        // complete input yields 127.
        var flags = 0
        // Zero and false are the values passed on for any element the input lacks, and the mask
        // records which ones were never read.
        var composite_local_smallIcon: Int = 0
        var composite_local_largeIcon: Int = 0
        var composite_local_notificationColor: Int = 0
        var composite_local_isMultipleNotificationInDrawerEnabled: Boolean = false
        var composite_local_isBuildingBackStackEnabled: Boolean = false
        var composite_local_isLargeIconDisplayEnabled: Boolean = false
        var composite_local_isDirectPostingForHeadsUpEnabled: Boolean = false
        loop@ while (true) {
            // Elements may arrive in any order, and a repeated one overwrites its local while its
            // bit stays set.
            val composite_idx = composite_input.decodeElementIndex(serialDesc)
            // Any index outside 0 to 6 ends decoding with UnknownFieldException.
            when (composite_idx) {
                CompositeDecoder.DECODE_DONE -> {
                    break@loop
                }
                0 -> {
                    composite_local_smallIcon = composite_input.decodeIntElement(serialDesc, 0)
                    flags = flags or 1
                }
                1 -> {
                    composite_local_largeIcon = composite_input.decodeIntElement(serialDesc, 1)
                    flags = flags or 2
                }
                2 -> {
                    composite_local_notificationColor = composite_input.decodeIntElement(serialDesc, 2)
                    flags = flags or 4
                }
                3 -> {
                    composite_local_isMultipleNotificationInDrawerEnabled =
                        composite_input.decodeBooleanElement(serialDesc, 3)
                    flags = flags or 8
                }
                4 -> {
                    composite_local_isBuildingBackStackEnabled = composite_input.decodeBooleanElement(serialDesc, 4)
                    flags = flags or 16
                }
                5 -> {
                    composite_local_isLargeIconDisplayEnabled = composite_input.decodeBooleanElement(serialDesc, 5)
                    flags = flags or 32
                }
                6 -> {
                    composite_local_isDirectPostingForHeadsUpEnabled =
                        composite_input.decodeBooleanElement(serialDesc, 6)
                    flags = flags or 64
                }
                else -> throw UnknownFieldException(composite_idx)
            }
        }
        // endStructure is called only after DECODE_DONE, which closes the object the decoder
        // opened in beginStructure.
        composite_input.endStructure(serialDesc)
        return NotificationConfig(flags,
            composite_local_smallIcon,
            composite_local_largeIcon,
            composite_local_notificationColor,
            composite_local_isMultipleNotificationInDrawerEnabled,
            composite_local_isBuildingBackStackEnabled,
            composite_local_isLargeIconDisplayEnabled,
            composite_local_isDirectPostingForHeadsUpEnabled)
    }

    /**
     * No element is skipped, so a full read of this output sets all seven bits.
     */
    override fun serialize(encoder: Encoder, value: NotificationConfig) {
        val composite_output = encoder.beginStructure(descriptor)
        composite_output.encodeIntElement(descriptor, 0, value.smallIcon)
        composite_output.encodeIntElement(descriptor, 1, value.largeIcon)
        composite_output.encodeIntElement(descriptor, 2, value.notificationColor)
        composite_output.encodeBooleanElement(descriptor, 3, value.isMultipleNotificationInDrawerEnabled)
        composite_output.encodeBooleanElement(descriptor, 4, value.isBuildingBackStackEnabled)
        composite_output.encodeBooleanElement(descriptor, 5, value.isLargeIconDisplayEnabled)
        composite_output.encodeBooleanElement(descriptor, 6, value.isDirectPostingForHeadsUpEnabled)
        composite_output.endStructure(descriptor)
    }

    /**
     * There are no type parameters, so the list is empty.
     */
    override fun typeParametersSerializers() = emptyArray<KSerializer<*>>()
}
