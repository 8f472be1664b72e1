package app.mediacodec

import android.media.MediaCodec
import android.os.Handler
import android.os.HandlerThread

/** Queues input buffers to codec from its own thread, so that the caller never waits on the codec. */
class HandlerCodecAdapter(@JvmField val codec: MediaCodec, @JvmField val thread: HandlerThread) : CodecAdapter {
    @JvmField var handler: Handler? = null

    override fun start() {
        thread.start()
        handler = Handler(thread.looper)
    }

    override fun shutdown() {
        thread.quit()
        handler = null
    }
}
