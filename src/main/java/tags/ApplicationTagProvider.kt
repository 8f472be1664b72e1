package tags

object ApplicationTagProvider {
    /** The plugin helper's log tag for a module prefix, as its log lines begin: prefix + "_PluginHelper". */
    @JvmStatic
    fun tagFor(prefix: String): String = prefix + "_PluginHelper"
}
