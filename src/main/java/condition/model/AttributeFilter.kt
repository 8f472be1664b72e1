/*
 * Holds one attribute condition: a name, a negate flag, optional comparison values, the operator
 * and optional type hints. AttributeFilterSerializer calls the secondary constructor, which takes
 * a bit mask of decoded fields and fails unless all are set. typeSerializers supplies the enum
 * serializers the serializer picks by field index.
 */
package condition.model

import json.JsonMember
import serializers.throwMissingFieldException
import serializers.Serializer

internal data class AttributeFilter(
    val name: String,
    val negate: Boolean,
    val caseSensitive: Boolean?,
    val value: JsonMember?,
    val value1: JsonMember?,
    val valueType: DateValueType?,
    val operator: SupportedOperator,
    val dataType: SupportedDataType?,
    val arrayFilterType: ArrayFilterType?
) {
    constructor(
        seen: Int,
        name: String?,
        negate: Boolean,
        caseSensitive: Boolean?,
        value: JsonMember?,
        value1: JsonMember?,
        valueType: DateValueType?,
        operator: SupportedOperator?,
        dataType: SupportedDataType?,
        arrayFilterType: ArrayFilterType?
    ) : this(
        // one bit per decoded field; all nine have to be present
        if ((seen and 0x1ff) != 0x1ff) {
            // 0x1ff is bits 0 to 8. If operator (bit 6) is never read, the mask is 0x1bf, and this
            // throws even though every other field was decoded.
            throwMissingFieldException(seen, 0x1ff, AttributeFilterSerializer.getDescriptor())
        } else {
            name!!
        },
        negate,
        caseSensitive,
        value,
        value1,
        valueType,
        operator!!,
        dataType,
        arrayFilterType
    )

    internal companion object {
        fun serializer() = AttributeFilterSerializer

        // Positions match descriptor indexes. Slots 5 to 8 hold the enum serializers, and slots 0
        // to 4 are null because the serializer names its own serializers for those fields.
        val typeSerializers: Array<Serializer<*>?> = arrayOf(
            null, null, null, null, null,
            DateValueType.serializer(),
            SupportedOperator.serializer(),
            SupportedDataType.serializer(),
            ArrayFilterType.serializer(),
        )
    }
}
