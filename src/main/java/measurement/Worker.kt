package measurement

/** The measurement service's worker. */
interface Worker {
    /** Makes the worker ready to take tasks. */
    fun ensureReady()
}
