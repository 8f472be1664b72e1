/*
 * Delegates all serializer members to the library's built-in String serializer.
 */
package generated

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer

object StringValueSerializer : KSerializer<String> by String.serializer()
