/*
 * Produces a log message only when invoked, prefixed with the service's tag. Indexes 0 to 2 give
 * onMessageReceived messages, and every other index, negatives included, gives the onNewToken
 * prefix.
 */
package firebase.push

import com.moengage.firebase.MoEFireBaseMessagingService

internal class FirebaseMessagingLogger(
    private val service: MoEFireBaseMessagingService,
    private val index: Int,
) : () -> String {
    override fun invoke(): String {
        return when (index) {
            0 -> {
                "${service.tag} onMessageReceived() : Will try to show push"
            }

            1 -> {
                "${service.tag} onMessageReceived() : Not a MoEngage Payload."
            }

            2 -> {
                "${service.tag} onMessageReceived() : "
            }

            else -> {
                "${service.tag} onNewToken() : "
            }
        }
    }
}
