package androidx.fragment.app

import android.util.Log

/** The fragment manager's logging switch. */
object f1_2 {
    /** True when the FragmentManager tag logs at this level. */
    @JvmStatic
    fun M(level: Int): Boolean = Log.isLoggable("FragmentManager", level)
}
