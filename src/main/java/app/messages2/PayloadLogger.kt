/*
 * Builds a log line naming one of four message operations, chosen by opType, with the payload
 * string appended; invoke returns it.
 */
package app.messages2

import functions.MessageSupplier
import logging.LogContext

internal class PayloadLogger(private val context: LogContext, private val payload: String, private val opType: Int) :
    MessageSupplier {
    /**
     * opType 0 to 2 pick delete, fetch and unclicked count; any other value gives the
     * trackMessageClicked line.
     */
    private fun buildLogMessage() = when (opType) {
        0 -> context.tag + " deleteMessage() : Payload: " + payload
        1 -> context.tag + " fetchAllMessages() : Payload: " + payload
        2 -> context.tag + " getUnClickedMessagesCount() : " + payload
        else -> context.tag + " trackMessageClicked() : Payload " + payload
    }

    override fun invoke(): String = when (opType) {
        0 -> buildLogMessage()
        1 -> buildLogMessage()
        2 -> buildLogMessage()
        else -> buildLogMessage()
    }

}
