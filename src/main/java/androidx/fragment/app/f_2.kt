package androidx.fragment.app

/** An animation that runs effect c. */
class f_2(@JvmField val c: p_2)
