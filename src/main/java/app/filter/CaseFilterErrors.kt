/*
 * Builds a Filter's evaluate() error text. Kind 0 reports a null caseSensitive or value, and any
 * other kind reports an unsupported operator.
 */
package app.filter

import functions.MessageSupplier
class CaseFilterErrors(val owner: Filter, val kind: Int) : MessageSupplier {
    fun buildMessage(): String = when (kind) {
        0 -> owner.tag + " evaluate(): caseSensitive or value is null"
        else -> owner.tag + " evaluate(): operator not supported"
    }
    override operator fun invoke(): String = buildMessage()
}
