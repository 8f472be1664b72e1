package app.mediacodec

/** Queues input buffers to a codec; started once the codec is configured, shut down on release. */
interface CodecAdapter {
    fun start()
    fun shutdown()
}
