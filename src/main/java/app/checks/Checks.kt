package app.checks

/** Checks on lookups that the caller relies on. */
object Checks {
    /**
     * Checks that a lookup found no entry to stand in for the default: the app registers no
     * instance creators, so any value found is a registration it can't use and fails here.
     */
    @JvmStatic
    fun checkNotNull(value: Any?) {
        if (value != null) throw IllegalStateException("Instance creators are not supported: $value")
    }
}
