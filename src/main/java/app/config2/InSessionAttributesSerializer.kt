/*
 * Maps InSessionAttributes to and from a four-element structure whose keys are USER_TYPE,
 * DAY_OF_THE_WEEK, TIME_OF_THE_DAY and utm_source. Decoding reads elements in whatever order the
 * decoder reports their indices and marks each one in a bit mask. After the structure ends, it
 * checks that the first three elements arrived. Encoding writes the three required elements in
 * order, and writes the source only when it is non-null or the format encodes defaults. The visit
 * type in both directions goes through the serializer held at index 0 of
 * InSessionAttributes.childSerializers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.config2

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import model.AppOpenType as InAppInstanceProvider
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object InSessionAttributesSerializer : GeneratedSerializer<InSessionAttributes> {

    override val descriptor: SerialDescriptor

    init {
        // Input keys must use these serial names, not the property names. utm_source is the only
        // element marked optional.
        descriptor = PluginGeneratedSerialDescriptor("com.moengage.core.internal.model.InSessionAttributes", this, 4).apply { addElement("USER_TYPE", false); addElement("DAY_OF_THE_WEEK", false); addElement("TIME_OF_THE_DAY", false); addElement("utm_source", true) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): InSessionAttributes {
        val composite = decoder.beginStructure(descriptor)
        val childSerializers = InSessionAttributes.childSerializers
        // The result is not used; elements are always read by index.
        composite.decodeSequentially()
        // Bit mask of decoded elements: 1 is the visit type, 2 the day, 4 the time and 8 the
        // source.
        var seen = 0
        var visitType: InAppInstanceProvider? = null
        var dayOfTheWeek: String? = null
        var timeOfTheDay: String? = null
        var source: String? = null
        while (true) when (val index = composite.decodeElementIndex(descriptor)) {
            -1 -> break
            // The previous visitType is passed as the old value, so a repeated key is decoded
            // again over it.
            0 -> visitType = composite.decodeSerializableElement(descriptor, 0, childSerializers[0] as KSerializer<InAppInstanceProvider>, visitType).also { seen = seen or 1 }
            1 -> dayOfTheWeek = composite.decodeStringElement(descriptor, 1).also { seen = seen or 2 }
            2 -> timeOfTheDay = composite.decodeStringElement(descriptor, 2).also { seen = seen or 4 }
            3 -> source = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), source).also { seen = seen or 8 }
            else -> throw UnknownFieldException(index)
        }
        composite.endStructure(descriptor)
        // 7 covers only the three required bits. For example, seen = 11 (visit type, day and
        // source) gives 11 and 7 = 3, so the call throws and reports the time element as missing.
        if ((seen and 7) != 7) throwMissingFieldException(seen, 7, descriptor)
        // The mask check above makes these non-null assertions hold. An absent source stays null,
        // which matches the constructor default.
        return InSessionAttributes(visitType!!, dayOfTheWeek!!, timeOfTheDay!!, source)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: InSessionAttributes) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, InSessionAttributes.childSerializers[0] as KSerializer<InAppInstanceProvider>, value.visitType)
        encodeStringElement(descriptor, 1, value.dayOfTheWeek)
        encodeStringElement(descriptor, 2, value.timeOfTheDay)
        val source = value.source
        // When source is null and defaults are not encoded, the element is left out, and decoding
        // then leaves source null.
        if (shouldEncodeElementDefault(descriptor, 3) || source != null) encodeNullableSerializableElement(descriptor, 3, String.serializer(), source)
    }

    /**
     * it[0]!! depends on the companion array holding a non-null serializer at index 0.
     */
    override fun childSerializers(): Array<KSerializer<*>> = InSessionAttributes.childSerializers.let { arrayOf(it[0]!!, String.serializer(), String.serializer(), String.serializer().nullable) }
}
