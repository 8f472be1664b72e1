package app.events

import android.content.Context
import inapp.PushToInAppHandler

/**
 * Stores an identifier-tracking preference for the handler's instance: state 0 and 1 turn Android
 * id tracking off and on, 2 and 3 advertising id tracking.
 */
internal class TrackingStateTask(
    private val context: Context,
    private val handler: PushToInAppHandler,
    private val state: Int
) : Runnable {
    override fun run() {
        val repository = TaskRunnable.getRepository(context, handler.sdkInstance)
        when (state) {
            0, 1 -> repository.storeAndroidIdTrackingState(state == 1)
            else -> repository.storeAdIdTrackingState(state == 3)
        }
    }
}
