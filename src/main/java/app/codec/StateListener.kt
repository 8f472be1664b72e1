package app.codec

/** Tells owner's listeners (its items) whether the device is connected. */
class StateListener(@JvmField val owner: CodecRegistry) {
    @Suppress("UNCHECKED_CAST")
    fun onConnectivityChanged(isConnected: Boolean) {
        val listeners = synchronized(owner) { ArrayList(owner.items as Set<(Boolean) -> Unit>) }
        for (listener in listeners) {
            listener(isConnected)
        }
    }
}
