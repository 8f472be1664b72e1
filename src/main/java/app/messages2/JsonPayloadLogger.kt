/*
 * Builds a log line naming one of four message operations, chosen by opType, followed by the JSON
 * payload's string form; invoke returns that line.
 */
package app.messages2

import functions.MessageSupplier
import logging.LogContext
import org.json.JSONObject

internal class JsonPayloadLogger(private val context : LogContext,private val payload : JSONObject,private val opType : Int) :
    MessageSupplier {
    /**
     * opType 0 to 2 pick delete, fetch and unclicked count; any other value, including negatives,
     * gives the trackMessageClicked line.
     */
    private fun buildLogMessage() = when(opType){
        0 -> "${context.tag} deleteMessage() : $payload"
        1 -> "${context.tag} fetchAllMessages() : $payload"
        2 -> "${context.tag} getUnClickedMessagesCount() : $payload"
        else -> "${context.tag} trackMessageClicked() : $payload"

    }
    override fun invoke(): String= when(opType){
        0 -> buildLogMessage()
        1 -> buildLogMessage()
        2 -> buildLogMessage()
        else -> buildLogMessage()
    }

}
