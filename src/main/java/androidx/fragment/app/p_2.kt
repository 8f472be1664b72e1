package androidx.fragment.app

/** A special effect of an operation a; o tells whether it runs for a pop. */
class p_2(@JvmField val a: d2_2, @JvmField val o: Boolean)
