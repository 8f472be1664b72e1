/*
 * Produces a log message only when invoked: index 0 gives the passPushPayload prefix, and every
 * other index gives the passPushToken not-initialised message.
 */
package firebase.push

internal class FirebaseHelperPayloadLogger(
    private val helper: FirebaseHelper,
    private val index: Int,
) : () -> String {
    override fun invoke(): String {
        return when (index) {
            0 -> {
                "FCM_8.0.0_MoEFireBaseHelper passPushPayload() : "
            }

            else -> {
                "FCM_8.0.0_MoEFireBaseHelper passPushToken() : Instance not initialised, cannot process further"
            }
        }
    }
}
