/*
 * Builds one of two parse-failure texts from loosely typed arguments whose expected types depend
 * on kind. invoke just delegates to describe.
 */
package text.parse

import functions.MessageSupplier
import kotlin.jvm.internal.Ref

class ParseErrorMessage(
    private val value: Any,
    private val tokens: Any,
    private val index: Int,
    private val info: Any,
    private val kind: Int,
) : MessageSupplier {

    override fun invoke(): Any = describe()

    /**
     * An argument of the wrong type for its kind throws ClassCastException. For kind 1, info's
     * element is the exclusive end, so index 3 with element 7 quotes characters 3 to 6.
     */
    fun describe(): String = when (kind) {
        0 -> {
            val token = (tokens as TokenList).entries[index]
            "Can not interpret the string '${value as String}' as ${(token as DefaultDataCenterHolder).descriptor}: " +
                "${(info as ParseErrorDetail).describe()}"
        }
        else -> "Expected ${(value as NetworkAuthorizationConfigCompanion).descriptor} but got " +
            (tokens as CharSequence).subSequence(index, (info as Ref.IntRef).element).toString()
    }
}
