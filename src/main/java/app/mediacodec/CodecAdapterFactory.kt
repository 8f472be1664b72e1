package app.mediacodec

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter
import java.io.IOException

/** Creates and configures a codec for a configuration. */
interface CodecAdapterFactory {
    @Throws(IOException::class)
    fun createCodec(h: MediaCodecAdapter.Configuration): CodecWrapper
}
