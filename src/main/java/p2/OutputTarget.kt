package p2

/** A video output whose surface size is read again on update. */
class OutputTarget(private val surface: android.view.SurfaceView) {
    @JvmField var width = 0
    @JvmField var height = 0

    fun update() {
        width = surface.width
        height = surface.height
    }
}
