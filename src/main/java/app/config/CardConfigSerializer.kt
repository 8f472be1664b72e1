/*
 * Converts CardConfig to and from a four-element structure by calling kotlinx.serialization
 * encoders and decoders directly, and the file-level suppression allows use of the library's
 * internal serializer classes. The descriptor fixes each element's name and index, and
 * childSerializers, deserialize and serialize must all keep that same order. Decoding fills locals
 * and a bit mask of seen indices, then passes them to a CardConfig constructor that takes the mask
 * first. Encoding writes indices in order and may leave out the two image ints.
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

object CardConfigSerializer : GeneratedSerializer<CardConfig> {
    /**
     * The boolean marks an element optional, so the two image ints may be absent from input, while
     * the date format and swipe flag are declared required.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.moengage.core.config.CardConfig", this, 4).also {
            it.addElement("cardPlaceHolderImage", true)
            it.addElement("inboxEmptyImage", true)
            it.addElement("cardsDateFormat", false)
            it.addElement("isSwipeRefreshEnabled", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Int.serializer(), Int.serializer(), String.serializer(), Boolean.serializer())
    }

    override fun deserialize(decoder: Decoder): CardConfig {
        val serialDesc = descriptor
        val composite_input = decoder.beginStructure(serialDesc)
        // Bit i is set when element i is decoded, so input with only elements 2 and 3 gives 4 or
        // 8, which is 12.
        var flags = 0
        var composite_local_cardPlaceHolderImage: Int = 0
        var composite_local_inboxEmptyImage: Int = 0
        // Stays null when element 2 is absent, and is passed on to the constructor as null.
        var composite_local_cardsDateFormat: String? = null
        var composite_local_isSwipeRefreshEnabled: Boolean = false
        loop@ while (true) {
            // The decoder reports elements in input order, so the loop accepts any order, and a
            // repeated element overwrites its local while its bit stays set.
            val composite_idx = composite_input.decodeElementIndex(serialDesc)
            // Any index outside 0 to 3 ends decoding with UnknownFieldException.
            when (composite_idx) {
                CompositeDecoder.DECODE_DONE -> {
                    break@loop
                }
                0 -> {
                    composite_local_cardPlaceHolderImage = composite_input.decodeIntElement(serialDesc, 0)
                    flags = flags or 1
                }
                1 -> {
                    composite_local_inboxEmptyImage = composite_input.decodeIntElement(serialDesc, 1)
                    flags = flags or 2
                }
                2 -> {
                    composite_local_cardsDateFormat = composite_input.decodeStringElement(serialDesc, 2)
                    flags = flags or 4
                }

                3 -> {
                    composite_local_isSwipeRefreshEnabled = composite_input.decodeBooleanElement(serialDesc, 3)
                    flags = flags or 8
                }
                else -> throw UnknownFieldException(composite_idx)
            }
        }
        composite_input.endStructure(serialDesc)
        return CardConfig(flags,
            composite_local_cardPlaceHolderImage,
            composite_local_inboxEmptyImage,
            composite_local_cardsDateFormat,
            composite_local_isSwipeRefreshEnabled)
    }

    override fun serialize(encoder: Encoder, value: CardConfig) {
        val composite_output = encoder.beginStructure(descriptor)
        // An image value of -1 is left out unless the format asks for defaults, so decoding such
        // output leaves bit 0 or bit 1 clear.
        if (composite_output.shouldEncodeElementDefault(descriptor, 0) || value.cardPlaceHolderImage != -1) {
            composite_output.encodeIntElement(descriptor, 0, value.cardPlaceHolderImage)
        }
        if (composite_output.shouldEncodeElementDefault(descriptor, 1) || value.inboxEmptyImage != -1) {
            composite_output.encodeIntElement(descriptor, 1, value.inboxEmptyImage)
        }
        // The date format and swipe flag are written every time, matching their non-optional
        // marking in the descriptor.
        composite_output.encodeStringElement(descriptor, 2, value.cardsDateFormat)
        composite_output.encodeBooleanElement(descriptor, 3, value.isSwipeRefreshEnabled)
        composite_output.endStructure(descriptor)
    }
    override fun typeParametersSerializers() = emptyArray<KSerializer<*>>()
}
