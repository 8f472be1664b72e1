package app.tasks

/** One media load: what was loaded and how many bytes. */
class MediaLoadInfo(@JvmField val uri: String, @JvmField val bytesLoaded: Long)
