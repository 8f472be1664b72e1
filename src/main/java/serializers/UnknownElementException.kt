/*
 * Signals a field index that a decoder cannot match.
 */
package serializers

import kotlinx.serialization.SerializationException

class UnknownElementException(index: Int) : SerializationException("An unknown field for index $index")
