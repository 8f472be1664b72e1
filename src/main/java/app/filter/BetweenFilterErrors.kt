/*
 * Builds the evaluate() error text for a Filter, starting with its tag. Kind 0 covers a null
 * value, kind 1 a null value1 for between, and any other kind an unsupported operator.
 */
package app.filter

import functions.MessageSupplier
class BetweenFilterErrors(val owner: Filter, val kind: Int) : MessageSupplier {
    fun buildMessage(): String = when (kind) {
        0 -> owner.tag + " evaluate(): filter value is null"
        1 -> owner.tag + " evaluate(): value1 can't be null for between operator"
        else -> owner.tag + " evaluate(): operator not supported"
    }
    override operator fun invoke(): String = buildMessage()
}
