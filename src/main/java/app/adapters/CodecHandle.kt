package app.adapters

import android.media.MediaCodec
import app.mediacodec.CodecAdapter

/** Kind 26 queues input buffers to codec directly on the caller's thread; nothing to start or stop. */
class CodecHandle(@JvmField val codec: MediaCodec, @JvmField val kind: Int) : CodecAdapter {
    override fun start() {
    }

    override fun shutdown() {
    }
}
