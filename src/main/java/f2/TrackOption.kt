package f2

/** One entry of the track menu: the renderer it is for and the override it selects, if any. */
class TrackOption(private val rendererIndex: Int, private val override: Any?) {
    fun getOverride(): Any? = override

    fun getRendererIndex(): Int = rendererIndex
}
