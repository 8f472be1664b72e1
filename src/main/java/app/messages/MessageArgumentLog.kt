package app.messages

import functions.MessageSupplier
/**
 * Builds a log line that carries an argument; [operation] selects which message.
 */
class MessageArgumentLog(val instance: SdkInstance, val argument: String, val operation: Int) : MessageSupplier {
    /**
     * Only 0 and 1 are matched; every other code, negatives included, yields the
     * trackMessageClicked() line.
     */
    override fun invoke(): String = when (operation) {
        0 -> "${instance.tag} deleteMessage() : Argument :$argument"
        1 -> "${instance.tag} getUnClickedCount() : Count: $argument"
        else -> "${instance.tag} trackMessageClicked() : Argument :$argument"
    }

}
