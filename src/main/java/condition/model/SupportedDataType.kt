/*
 * The six data types a condition can hold; serializer() builds its serializer lazily, once, under
 * lazy's default synchronized mode.
 */
package condition.model

import serializers.Serializer

internal enum class SupportedDataType {
    STRING, DOUBLE, BOOLEAN, DATETIME, ARRAY_STRING, ARRAY_DOUBLE;

    companion object {
        @Suppress("UNCHECKED_CAST")
        private val serializer by lazy { SupportedDataTypeProvider() as Serializer<SupportedDataType> }

        fun serializer(): Serializer<SupportedDataType> = serializer
    }
}
