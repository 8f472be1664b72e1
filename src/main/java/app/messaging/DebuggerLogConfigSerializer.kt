/*
 * Converts DebuggerLogConfig to and from a structured format by hand, using a descriptor of three
 * required elements. serialize, deserialize and childSerializers all share the index order 0, 1,
 * 2. deserialize reads elements in whatever order the decoder reports them and records each one
 * seen as a bit in a mask. It hands that mask to the data class, whose constructor rejects an
 * object lacking any field. serialize always writes all three elements in index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.messaging

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object DebuggerLogConfigSerializer : GeneratedSerializer<DebuggerLogConfig> {

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.moengage.core.internal.model.logging.DebuggerLogConfig", this, 3)
            .apply {
                // The false flag marks each element as not optional, so all three must appear in
                // the input.
                addElement("logLevel", false)
                addElement("isLoggingEnabled", false)
                addElement("expiryTime", false)
            }

    override fun deserialize(decoder: Decoder): DebuggerLogConfig {
        var constructorMarkerMask: Int
        val logLevel: Int
        val isLoggingEnabled: Boolean
        val expiryTime: Long

        val descriptor = this.descriptor
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        input.decodeSequentially()
        constructorMarkerMask = 0

        var shouldDecode = true
        var idx = 0

        var mLogLevel = 0
        var mIsLoggingEnabled = false
        var mExpiryTime = 0L
        // Loops until the decoder reports DECODE_DONE. A repeated element overwrites the earlier
        // value and sets the same bit again. An index other than 0 to 2 throws
        // UnknownFieldException.
        while (shouldDecode) {
            idx = input.decodeElementIndex(descriptor)
            when (idx) {
                CompositeDecoder.DECODE_DONE -> shouldDecode = false
                0 -> {
                    mLogLevel = input.decodeIntElement(descriptor, 0)
                    constructorMarkerMask = constructorMarkerMask or 1
                }
                1 -> {
                    mIsLoggingEnabled = input.decodeBooleanElement(descriptor, 1)
                    constructorMarkerMask = constructorMarkerMask or 2
                }
                2 -> {
                    mExpiryTime = input.decodeLongElement(descriptor, 2)
                    constructorMarkerMask = constructorMarkerMask or 4
                }
                else -> throw UnknownFieldException(idx)
            }
        }

        logLevel = mLogLevel
        isLoggingEnabled = mIsLoggingEnabled
        expiryTime = mExpiryTime

        input.endStructure(descriptor)
        // The defaults 0, false and 0L are passed even for unread fields, so the mask alone
        // decides whether construction succeeds. For example, reading only logLevel and expiryTime
        // yields 1 or 4 = 5, and the constructor throws.
        return DebuggerLogConfig(
            constructorMarkerMask,
            logLevel,
            isLoggingEnabled,
            expiryTime
        )
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer(),
        Boolean.serializer(),
        Long.serializer()
    )

    override fun serialize(encoder: Encoder, value: DebuggerLogConfig) {
        val obj = value
        val descriptor = this.descriptor
        encoder.beginStructure(descriptor).let {
            val output = it
            output.encodeIntElement(descriptor, 0, obj.logLevel)
            output.encodeBooleanElement(descriptor, 1, obj.isLoggingEnabled)
            output.encodeLongElement(descriptor, 2, obj.expiryTime)
            output.endStructure(descriptor)
        }
    }
}
