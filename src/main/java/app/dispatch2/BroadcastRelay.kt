package app.dispatch2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Handler
import app.codec.CodecRegistry

/**
 * Receives the becoming-noisy broadcast for owner and tells listener on handler's thread, while
 * owner is still registered (its paused flag).
 */
class BroadcastRelay(
    @JvmField val owner: CodecRegistry,
    @JvmField val handler: Handler,
    @JvmField val listener: TaskHandler,
) : BroadcastReceiver(), Runnable {
    override fun onReceive(context: Context, intent: Intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action) {
            handler.post(this)
        }
    }

    override fun run() {
        if (owner.paused) {
            listener.onAudioBecomingNoisy()
        }
    }
}
