/*
 * Returns a MessageDb log prefix: the tag followed by a method name that kinds 0 to 4 choose. Any
 * other kind, negatives included, names markMessageClickedById(). invoke() rebuilds the text on
 * every call.
 */
package app.messaging2

import functions.MessageSupplier
class MessageDbLogs(val owner: MessageDb, val kind: Int) : MessageSupplier {
    fun buildMessage(): String =
        when (kind) {
            0 -> owner.tag + " deleteAllMessages() : "
            1 -> owner.tag + " deleteMessage() : "
            2 -> owner.tag + " fetchAllMessages() : "
            3 -> owner.tag + " fetchMessagesByTag() : "
            4 -> owner.tag + " getUnClickedMessageCount() : "
            else -> owner.tag + " markMessageClickedById() : "
        }
    override operator fun invoke(): String = buildMessage()
}
