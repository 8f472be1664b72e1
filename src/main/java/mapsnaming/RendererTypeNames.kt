package mapsnaming

/** Names of the maps SDK's 1-based renderer values. */
object RendererTypeNames {
    @JvmStatic
    fun nameOf(value: Int): String = when (value) {
        1 -> "LEGACY"
        2 -> "LATEST"
        else -> "null"
    }
}
