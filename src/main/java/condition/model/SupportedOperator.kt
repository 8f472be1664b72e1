/*
 * The operators a condition can name, from comparisons to string and date tests.
 */
package condition.model

import serializers.Serializer

internal enum class SupportedOperator {
    IS, LESS_THAN, GREATER_THAN, BETWEEN, IN, EXISTS, CONTAINS, CONTAINS_IN_THE_FOLLOWING, STARTS_WITH, STARTS_WITH_IN_THE_FOLLOWING, ENDS_WITH, ENDS_WITH_IN_THE_FOLLOWING, IN_THE_LAST, IN_THE_NEXT, AFTER, BEFORE, ON, TODAY, EMPTY;

    companion object {
        /**
         * Lazy's default synchronized mode means concurrent first calls all get the same
         * serializer instance.
         */
        @Suppress("UNCHECKED_CAST")
        private val serializer by lazy { SupportedOperatorProvider() as Serializer<SupportedOperator> }

        fun serializer(): Serializer<SupportedOperator> = serializer
    }
}
