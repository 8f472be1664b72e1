/*
 * Returns a log prefix made of the tag and a cursor conversion method name. Kind 0 names the
 * inbox-entity conversion, and any other kind names the message one.
 */
package app.messaging2

import functions.MessageSupplier
import app.cards.MarshallingHelper

class CursorLogs(val owner: MarshallingHelper, val kind: Int) : MessageSupplier {
    fun buildMessage(): String =
        when (kind) {
            0 -> owner.tag + " cursorToInboxEntity() : "
            else -> owner.tag + " cursorToMessage() : "
        }
    override operator fun invoke(): String = buildMessage()
}
