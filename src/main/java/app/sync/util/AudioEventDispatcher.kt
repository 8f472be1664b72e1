package app.sync.util

/** Holds the listener that audio renderer events are delivered to. */
class AudioEventDispatcher(@JvmField val listener: Any)
