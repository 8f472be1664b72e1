package f2

/** The track menu's selected entry and the track selector it sets overrides on. */
class TrackMenuController(@JvmField val selector: Selector) {
    @JvmField var selectedId: String? = null

    /** Selects tracks by its parameters and tells its listener when they must be selected again. */
    class Selector(private val listener: Runnable?) {
        @JvmField val parameters = Parameters()
        @JvmField var parametersChanged = false

        fun invalidate() {
            listener?.run()
        }
    }

    class Parameters {
        @JvmField val overrides = Overrides()
    }

    /** The track override of each renderer index. */
    class Overrides {
        @JvmField val byRenderer = HashMap<Int, Any>()
    }
}
