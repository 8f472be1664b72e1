/*
 * Gives the library's KSerializer a shorter local name.
 */
package serializers

import kotlinx.serialization.KSerializer

typealias Serializer<T> = KSerializer<T>
