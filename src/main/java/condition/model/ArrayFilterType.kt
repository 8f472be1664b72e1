/*
 * Array filter modes; serializer() returns one provider-built serializer, made on first call and
 * reused after.
 */
package condition.model

import serializers.Serializer

internal enum class ArrayFilterType {
    ANY_OF, ALL_OF;

    companion object {
        @Suppress("UNCHECKED_CAST")
        private val serializer by lazy { ArrayFilterTypeProvider() as Serializer<ArrayFilterType> }

        fun serializer(): Serializer<ArrayFilterType> = serializer
    }
}
