package m1

/** The format of one media track. */
class MediaFormat(@JvmField val sampleMimeType: String?, @JvmField val width: Int, @JvmField val height: Int)
