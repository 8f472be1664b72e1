package app.maps

import app.dispatch.PigeonMessageChannel
import q7.ResourceCache

/**
 * Answers a call sent to the Flutter side: a list of three is an error (code, message, details),
 * a missing reply means the channel is not connected, anything else is success.
 */
class MapsReplyCallback(val result: ResourceCache, val channelName: String, val kind: Int) : PigeonMessageChannel.Reply {
    override fun reply(reply: Any?) {
        if (reply !is List<*>) {
            result.error("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
        } else if (reply.size > 1) {
            result.error(reply[0] as String?, reply[1] as String?, reply[2])
        } else {
            result.success()
        }
    }
}
