/*
 * Builds fixed log lines, without payload data, for four message operations. The opType given at
 * construction selects both the operation and the wording, and invoke returns that line.
 */
package app.messages2

import functions.MessageSupplier
import logging.LogContext

internal class MessageLogger(private val context: LogContext, private val opType: Int) : MessageSupplier {

    /**
     * Codes are grouped by operation: 0-2 delete, 3-5 fetch, 6-8 unclicked count, 9 and above
     * track. The first code of each group reports an empty payload. For example, 7 gives the tag
     * plus " getUnClickedMessagesCount() ", and negatives fall to the track line.
     */
    private fun buildLogMessage() = when (opType) {
        0 -> context.tag + " deleteMessage() : Payload is empty."
        1 -> context.tag + " deleteMessage() : "
        2 -> context.tag + " deleteMessage() : "
        3 -> context.tag + " fetchAllMessages() : Payload Empty"
        4 -> context.tag + " fetchAllMessages() "
        5 -> context.tag + " fetchAllMessages() : "
        6 -> context.tag + " getUnClickedMessagesCount() : Payload empty."

        7 -> context.tag + " getUnClickedMessagesCount() "
        8 -> context.tag + " getUnClickedMessagesCount() : "

        9 -> context.tag + " trackMessageClicked() : Payload Empty."
        10 -> context.tag + " trackMessageClicked() : "
        else -> context.tag + " trackMessageClicked() : "

    }

    /**
     * Every branch delegates to buildLogMessage, so the result depends only on opType.
     */
    override fun invoke() = when (opType) {
        0 -> buildLogMessage()
        1 -> buildLogMessage()
        2 -> buildLogMessage()
        3 -> buildLogMessage()
        4 -> buildLogMessage()
        5 -> buildLogMessage()
        6 -> buildLogMessage()
        7 -> buildLogMessage()
        8 -> buildLogMessage()
        9 -> buildLogMessage()
        10 -> buildLogMessage()
        else -> buildLogMessage()
    }
}
