/*
 * Relative past, relative future or absolute date values; serializer() builds its serializer once,
 * on first call, and reuses it.
 */
package condition.model

import serializers.Serializer

internal enum class DateValueType {
    RELATIVE_PAST, RELATIVE_FUTURE, ABSOLUTE;

    companion object {
        @Suppress("UNCHECKED_CAST")
        private val serializer by lazy { DateValueTypeProvider() as Serializer<DateValueType> }

        fun serializer(): Serializer<DateValueType> = serializer
    }
}
