/*
 * Turns an integer operation code into a fixed log line that starts with the SDK instance's tag,
 * rebuilt on each invoke call.
 */
package app.messages

import functions.MessageSupplier
/**
 * Builds a log line for a message operation; [operation] selects which message.
 */
class MessageOperationLog(val instance: SdkInstance, val operation: Int) : MessageSupplier {
    /**
     * Codes 1 and 2 give the same text, as do 5 and 6; any other code, negatives included, falls
     * to the trackMessageClicked text.
     */
    override fun invoke(): String = when (operation) {
        0 -> "${instance.tag} deleteMessage() : "
        1 -> "${instance.tag} fetchMessages() : "
        2 -> "${instance.tag} fetchMessages() : "
        3 -> "${instance.tag} getMoEngageFlutterVersion() : "
        4 -> "${instance.tag} getUnClickedCount() : Will fetch unclicked count"
        5 -> "${instance.tag} getUnClickedCount() : "
        6 -> "${instance.tag} getUnClickedCount() : "
        7 -> "${instance.tag} onMethodCall() : "
        else -> "${instance.tag} trackMessageClicked() : "

    }

}
