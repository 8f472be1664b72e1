/*
 * Converts UserRegistrationConfig to and from a one-element structure holding a single boolean,
 * and the file-level suppression grants access to library-internal serializer classes. deserialize
 * reads until DECODE_DONE and sets bit 0 of flags when the flag is decoded. It then passes the
 * mask to the UserRegistrationConfig constructor, which throws when bit 0 is clear. serialize
 * always writes the flag.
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

object UserRegistrationConfigSerializer :
    GeneratedSerializer<UserRegistrationConfig> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.moengage.core.config.UserRegistrationConfig", this, 1).also {
            it.addElement("isRegistrationEnabled", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Boolean.serializer())

    override fun deserialize(decoder: Decoder): UserRegistrationConfig {
        val serialDesc = descriptor
        val composite_input = decoder.beginStructure(serialDesc)
        // Stays 0 for a structure with no elements, in which case the local also stays false.
        var flags = 0
        var composite_local_isRegistrationEnabled: Boolean = false
        loop@ while (true) {
            val composite_idx = composite_input.decodeElementIndex(serialDesc)
            // Any index other than 0 ends decoding with UnknownFieldException.
            when (composite_idx) {
                CompositeDecoder.DECODE_DONE -> {
                    break@loop
                }
                0 -> {
                    composite_local_isRegistrationEnabled = composite_input.decodeBooleanElement(serialDesc, 0)
                    flags = flags or 1
                }
                else -> throw UnknownFieldException(composite_idx)
            }
        }
        composite_input.endStructure(serialDesc)
        return UserRegistrationConfig(flags, composite_local_isRegistrationEnabled)
    }

    /**
     * Because the flag is written unconditionally, this serializer's own output always passes the
     * constructor's bit 0 check when decoded.
     */
    override fun serialize(encoder: Encoder, value: UserRegistrationConfig) {
        val composite_output = encoder.beginStructure(descriptor)
        composite_output.encodeBooleanElement(descriptor, 0, value.isRegistrationEnabled)
        composite_output.endStructure(descriptor)
    }

    override fun typeParametersSerializers() = emptyArray<KSerializer<*>>()
}
