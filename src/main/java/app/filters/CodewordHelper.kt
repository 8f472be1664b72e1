package app.filters

/** Reflection access filters, consulted before a type's constructor is reflected on. */
object CodewordHelper {
    /** True when no filter restricts reflective access; the app registers none. */
    @JvmStatic
    fun inspect(filters: List<*>): Boolean = filters.isEmpty()
}
