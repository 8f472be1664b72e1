/*
 * Builds the evaluate() error text for a Filter by putting its tag in front. Kinds 0, 1 and 2 pick
 * specific messages, and any other kind reports an unsupported operator.
 */
package app.filter

import functions.MessageSupplier
class ArrayFilterErrors(val owner: Filter, val kind: Int) : MessageSupplier {
    fun buildMessage(): String = when (kind) {
        0 -> owner.tag + " evaluate(): filter value or arrayFilterType is null"
        1 -> owner.tag + " evaluate(): tracked value is empty"
        2 -> owner.tag + " evaluate(): value1 can't be null for between operator"
        else -> owner.tag + " evaluate(): operator not supported"
    }
    override operator fun invoke(): String = buildMessage()
}
