/*
 * Converts AttributeFilter to and from a structured encoding with nine elements under snake_case
 * wire names. Decoding reads elements in whatever order decodeElementIndex reports them, keeps
 * each in a local and sets one mask bit per index. It then passes the locals and the mask to
 * AttributeFilter's checking constructor. Encoding writes all nine elements in index order. Both
 * directions take enum serializers from AttributeFilter.typeSerializers by descriptor index, so
 * the descriptor, childSerializers, the decode branches and the encode calls must keep the same
 * index order.
 */
package condition.model

import builtins.DebugLog
import descriptors.Descriptor
import encoding.Decoder
import encoding.Encoder
import generated.BooleanValueSerializer
import generated.ClassDescriptor
import generated.ClassSerializer
import generated.StringValueSerializer
import json.JsonMember
import json.TestCampaignKey
import serializers.Serializer
import serializers.UnknownElementException

internal object AttributeFilterSerializer : ClassSerializer<AttributeFilter> {

    /**
     * Each element is added with false as its second argument. The order of addition fixes indexes
     * 0 to 8, which the decode branches, the encode calls and the bit mask all rely on.
     */
    private val descriptor = ClassDescriptor("com.moengage.condition.evaluator.internal.model.AttributeFilter", this, 9).apply {
        addElement("name", false)
        addElement("negate", false)
        addElement("case_sensitive", false)
        addElement("value", false)
        addElement("value1", false)
        addElement("value_type", false)
        addElement("operator", false)
        addElement("data_type", false)
        addElement("array_filter_type", false)
    }

    override fun childSerializers(): Array<Serializer<*>?> {
        // One serializer per element, in index order. Every nullable field is wrapped with
        // DebugLog.nullable. value and value1 both use TestCampaignKey, and operator at index 6 is
        // the only enum left unwrapped.
        return arrayOf(
            StringValueSerializer,
            BooleanValueSerializer,
            DebugLog.nullable(BooleanValueSerializer),
            DebugLog.nullable(TestCampaignKey),
            DebugLog.nullable(TestCampaignKey),
            DebugLog.nullable(AttributeFilter.typeSerializers[5]),
            AttributeFilter.typeSerializers[6],
            DebugLog.nullable(AttributeFilter.typeSerializers[7]),
            DebugLog.nullable(AttributeFilter.typeSerializers[8]),
        )
    }

    override fun deserialize(decoder: Decoder): AttributeFilter {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        // Unchecked cast so that serializers picked by index can be passed where Serializer<Any?>
        // is expected. Each decoded result is cast back to its field type below.
        val typeSerializers = AttributeFilter.typeSerializers as Array<Serializer<Any?>>
        input.decodeSequentially()
        var name: String? = null
        var negate = false
        var caseSensitive: Boolean? = null
        var value: JsonMember? = null
        var value1: JsonMember? = null
        var valueType: DateValueType? = null
        var operator: SupportedOperator? = null
        var dataType: SupportedDataType? = null
        var arrayFilterType: ArrayFilterType? = null

        // Bit n means element n was decoded. For example, input holding only name and operator
        // gives 1 or 64 = 65, which the constructor rejects because it is not 0x1ff.
        var bitMask = 0
        var canContinue = true
        while (canContinue) {
            // A repeated index overwrites the earlier value and sets the same bit again, so
            // duplicates do not change the mask.
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> {
                    // -1 marks the end of the structure's elements and is the only normal exit
                    // from the loop.
                    canContinue = false
                }

                0 -> {
                    name = input.decodeStringElement(descriptor, 0)
                    bitMask = bitMask or 1
                }

                1 -> {
                    negate = input.decodeBooleanElement(descriptor, 1)
                    bitMask = bitMask or 2
                }

                2 -> {
                    // Nullable elements pass the value decoded so far as the previous value and
                    // cast the result back to the field's type.
                    caseSensitive = input.decodeNullableSerializableElement(descriptor, 2, BooleanValueSerializer, caseSensitive) as Boolean?
                    bitMask = bitMask or 4
                }

                3 -> {
                    value = input.decodeNullableSerializableElement(descriptor, 3, TestCampaignKey, value) as JsonMember?
                    bitMask = bitMask or 8
                }

                4 -> {
                    value1 = input.decodeNullableSerializableElement(descriptor, 4, TestCampaignKey, value1) as JsonMember?
                    bitMask = bitMask or 16
                }

                5 -> {
                    valueType = input.decodeNullableSerializableElement(descriptor, 5, typeSerializers[5], valueType) as DateValueType?
                    bitMask = bitMask or 32
                }

                6 -> {
                    // operator uses the non-nullable decode call, which matches its unwrapped
                    // entry in childSerializers.
                    operator = input.decodeSerializableElement(descriptor, 6, typeSerializers[6], operator) as SupportedOperator?
                    bitMask = bitMask or 64
                }

                7 -> {
                    dataType = input.decodeNullableSerializableElement(descriptor, 7, typeSerializers[7], dataType) as SupportedDataType?
                    bitMask = bitMask or 128
                }

                8 -> {
                    arrayFilterType = input.decodeNullableSerializableElement(descriptor, 8, typeSerializers[8], arrayFilterType) as ArrayFilterType?
                    bitMask = bitMask or 256
                }

                else -> throw UnknownElementException(index)
            }
        }
        // The structure is closed before the filter is built, so a missing-field exception is
        // raised only after all input elements have been read.
        input.endStructure(descriptor)

        // Missing fields are not checked inside the loop. The constructor checks bitMask and
        // throws with this serializer's descriptor.
        return AttributeFilter(
            seen = bitMask,
            name = name,
            negate = negate,
            caseSensitive = caseSensitive,
            value = value,
            value1 = value1,
            valueType = valueType,
            operator = operator,
            dataType = dataType,
            arrayFilterType = arrayFilterType
        )
    }

    /**
     * Writes every element in index order. Nullable fields go through the nullable calls, so a
     * null caseSensitive, value, value1 or enum is still written at its index.
     */
    override fun serialize(encoder: Encoder, value: AttributeFilter) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        val typeSerializers = AttributeFilter.typeSerializers as Array<Serializer<Any?>>
        output.encodeStringElement(descriptor, 0, value.name)
        output.encodeBooleanElement(descriptor, 1, value.negate)
        output.encodeNullableSerializableElement(descriptor, 2, BooleanValueSerializer, value.caseSensitive)
        output.encodeNullableSerializableElement(descriptor, 3, TestCampaignKey, value.value)
        output.encodeNullableSerializableElement(descriptor, 4, TestCampaignKey, value.value1)
        output.encodeNullableSerializableElement(descriptor, 5, typeSerializers[5], value.valueType)
        // operator is the only serializable element written with the non-nullable call, because
        // AttributeFilter.operator cannot be null.
        output.encodeSerializableElement(descriptor, 6, typeSerializers[6], value.operator)
        output.encodeNullableSerializableElement(descriptor, 7, typeSerializers[7], value.dataType)
        output.encodeNullableSerializableElement(descriptor, 8, typeSerializers[8], value.arrayFilterType)
        output.endStructure(descriptor)
    }

    /**
     * Returns the same descriptor AttributeFilter's constructor passes to
     * throwMissingFieldException.
     */
    override fun getDescriptor(): Descriptor = descriptor
}
