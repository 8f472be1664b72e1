/*
 * Converts DataSyncConfig to and from a three-element structure of two booleans and a long, and
 * the file-level suppression makes the library's internal serializer classes reachable.
 * deserialize reads elements in whatever order the decoder yields them and records each decoded
 * index as a bit in flags. It then hands the mask and values to a DataSyncConfig constructor that
 * takes the mask first. serialize always writes all three elements in index order, so its output
 * has every bit set when read back.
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

object DataSyncConfigSerializer :
    GeneratedSerializer<DataSyncConfig> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.moengage.core.config.DataSyncConfig", this, 3).also {
            // Every element is declared non-optional in the descriptor.
            it.addElement("isPeriodicSyncEnabled", false)
            it.addElement("periodicSyncInterval", false)
            it.addElement("isBackgroundSyncEnabled", false)
        }

    /**
     * The order must match the descriptor indices, so the Long serializer sits at index 1 for the
     * interval.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Boolean.serializer(), Long.serializer(), Boolean.serializer())

    override fun deserialize(decoder: Decoder): DataSyncConfig {
        val serialDesc = descriptor
        val composite_input = decoder.beginStructure(serialDesc)
        // A full decode gives 1 or 2 or 4, which is 7, while input missing the interval gives 5
        // and leaves the interval at 0L.
        var flags = 0
        var composite_local_isPeriodicSyncEnabled: Boolean = false
        var composite_local_periodicSyncInterval: Long = 0L
        var composite_local_isBackgroundSyncEnabled: Boolean = false
        loop@ while (true) {
            val composite_idx = composite_input.decodeElementIndex(serialDesc)
            // Any index outside 0 to 2 ends decoding with UnknownFieldException.
            when (composite_idx) {
                CompositeDecoder.DECODE_DONE -> {
                    break@loop
                }
                0 -> {
                    composite_local_isPeriodicSyncEnabled = composite_input.decodeBooleanElement(serialDesc, 0)
                    flags = flags or 1
                }
                1 -> {
                    composite_local_periodicSyncInterval = composite_input.decodeLongElement(serialDesc, 1)
                    flags = flags or 2
                }
                2 -> {
                    composite_local_isBackgroundSyncEnabled = composite_input.decodeBooleanElement(serialDesc, 2)
                    flags = flags or 4
                }
                else -> throw UnknownFieldException(composite_idx)
            }
        }
        composite_input.endStructure(serialDesc)
        return DataSyncConfig(flags,
            composite_local_isPeriodicSyncEnabled,
            composite_local_periodicSyncInterval,
            composite_local_isBackgroundSyncEnabled)
    }

    override fun serialize(encoder: Encoder, value: DataSyncConfig) {
        val composite_output = encoder.beginStructure(descriptor)
        composite_output.encodeBooleanElement(descriptor, 0, value.isPeriodicSyncEnabled)
        composite_output.encodeLongElement(descriptor, 1, value.periodicSyncInterval)
        composite_output.encodeBooleanElement(descriptor, 2, value.isBackgroundSyncEnabled)
        composite_output.endStructure(descriptor)
    }

    override fun typeParametersSerializers() = emptyArray<KSerializer<*>>()
}
