package app.sync.util

/** Holds the target that a posted callback is delivered to. */
class CallbackHolder(@JvmField val target: Any)
