/*
 * Delegates every serializer member to the library's built-in Boolean serializer.
 */
package generated

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer

object BooleanValueSerializer : KSerializer<Boolean> by Boolean.serializer()
