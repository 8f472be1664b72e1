package androidx.fragment.app

/** A special effect of an operation a; o tells whether it runs for a pop. */
class p_2(@JvmField val a: d2_2, @JvmField val o: Boolean) {
    /** The transition's controller and the animator that seeks it, once the effect starts. */
    @JvmField var f: Any? = null
    @JvmField var q: Any? = null
}
