/*
 * Builds a Filter's evaluate() error text from its tag. Kind 0 covers a missing valueType, kind 1
 * a missing between value1, and any other kind an unsupported operator.
 */
package app.filter

import functions.MessageSupplier
class DateFilterErrors(val owner: Filter, val kind: Int) : MessageSupplier {
    fun buildMessage(): String = when (kind) {
        0 -> owner.tag + " evaluate(): valueType can't be null for date type"
        1 -> owner.tag + " evaluate(): value1 can't be null for between operator"
        else -> owner.tag + " evaluate(): operator not supported"
    }
    override operator fun invoke(): String = buildMessage()
}
