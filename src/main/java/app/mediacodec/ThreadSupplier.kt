package app.mediacodec

import android.os.HandlerThread
import com.google.common.base.Supplier

/** A new thread for a codec of one track type: which 0 for its callbacks, 1 for queueing its input. */
class ThreadSupplier(@JvmField val trackType: Int, @JvmField val which: Int) : Supplier<HandlerThread> {
    override fun get(): HandlerThread =
        HandlerThread((if (which == 0) "MediaCodecAsyncAdapter:" else "MediaCodecQueueingThread:") + trackType)
}
