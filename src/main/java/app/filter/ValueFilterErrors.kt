/*
 * Builds a Filter's evaluate() error text. Kind 0 covers a null filter value, and any other kind
 * an unsupported operator.
 */
package app.filter

import functions.MessageSupplier
class ValueFilterErrors(val owner: Filter, val kind: Int) : MessageSupplier {
    fun buildMessage(): String = when (kind) {
        0 -> owner.tag + " evaluate(): filter value is null"
        else -> owner.tag + " evaluate(): operator not supported"
    }
    override operator fun invoke(): String = buildMessage()
}
