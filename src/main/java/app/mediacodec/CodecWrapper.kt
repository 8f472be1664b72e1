package app.mediacodec

import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import java.util.ArrayDeque

/**
 * A codec run in asynchronous mode: its callbacks arrive on callbackThread and are kept until the
 * player asks for a buffer; enqueuer queues its input.
 */
class CodecWrapper(
    @JvmField val codec: MediaCodec,
    @JvmField val callbackThread: HandlerThread,
    @JvmField val enqueuer: CodecAdapter,
) : MediaCodec.Callback() {
    @JvmField val inputBuffers = ArrayDeque<Int>()
    @JvmField val outputBuffers = ArrayDeque<Int>()
    @JvmField var outputFormat: MediaFormat? = null
    @JvmField var error: MediaCodec.CodecException? = null

    override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
        synchronized(this) { inputBuffers.add(index) }
    }

    override fun onOutputBufferAvailable(codec: MediaCodec, index: Int, info: MediaCodec.BufferInfo) {
        synchronized(this) { outputBuffers.add(index) }
    }

    override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {
        synchronized(this) { error = e }
    }

    override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {
        synchronized(this) { outputFormat = format }
    }

    /** Stops the input queueing, releases the codec and ends the callback thread. */
    fun release() {
        enqueuer.shutdown()
        codec.release()
        callbackThread.quit()
    }

    companion object {
        /** Starts the callback thread, configures the codec with flags and starts it and its input queueing. */
        @JvmStatic
        fun configure(wrapper: CodecWrapper, format: MediaFormat?, surface: Surface?, crypto: MediaCrypto?, flags: Int) {
            wrapper.callbackThread.start()
            wrapper.codec.setCallback(wrapper, Handler(wrapper.callbackThread.looper))
            wrapper.codec.configure(format, surface, crypto, flags)
            wrapper.enqueuer.start()
            wrapper.codec.start()
        }
    }
}
