/*
 * Turns a serializer of any element type into one that also accepts null.
 */
package builtins

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

object DebugLog {
    @Suppress("UNCHECKED_CAST")
    fun nullable(serializer: KSerializer<*>?): KSerializer<*> = (serializer as KSerializer<Any>).nullable
}
