package app.dispatch2

/** Whether a decoder was kept for a new format: result 0 means it was not. */
class DecoderReuse(@JvmField val decoderName: String, @JvmField val result: Int)
