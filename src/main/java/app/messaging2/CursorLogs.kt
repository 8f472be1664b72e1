package app.messaging2

import functions.MessageSupplier
import app.cards.MarshallingHelper

class CursorLogs(val owner: MarshallingHelper, val kind: Int) : MessageSupplier {
    fun buildMessage(): String =
        when (kind) {
            0 -> owner.logTag + " cursorToInboxEntity() : "
            else -> owner.logTag + " cursorToMessage() : "
        }
    override operator fun invoke(): String = buildMessage()
}
