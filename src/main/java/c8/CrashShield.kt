package c8

import android.util.Log
import java.util.Collections
import java.util.WeakHashMap

/** Turns off a feature (a class or an object) once it has thrown, so that it cannot crash the app again. */
object CrashShield {
    private val disabled: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun isDisabled(owner: Any): Boolean = synchronized(disabled) { owner in disabled }

    @JvmStatic
    fun handle(owner: Any, throwable: Throwable) {
        synchronized(disabled) { disabled.add(owner) }
        Log.w("CrashShield", "Disabled $owner after it threw", throwable)
    }
}
