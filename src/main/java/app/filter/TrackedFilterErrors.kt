/*
 * Builds a Filter's evaluate() error text. Kind 0 covers a null required input, kind 1 an empty
 * tracked value, and any other kind an unsupported operator.
 */
package app.filter

import functions.MessageSupplier
class TrackedFilterErrors(val owner: Filter, val kind: Int) : MessageSupplier {
    fun buildMessage(): String = when (kind) {
        0 -> owner.tag + " evaluate(): filter value or caseSensitive or arrayFilterType is null"
        1 -> owner.tag + " evaluate(): tracked value is empty"
        else -> owner.tag + " evaluate(): operator not supported"
    }
    override operator fun invoke(): String = buildMessage()
}
