package p7

import c8.CrashShield
import java.lang.reflect.Method

/** Reflective calls into the billing client; a failed call gives null. */
object Reflect {
    @JvmStatic
    fun invoke(owner: Class<*>, method: Method?, receiver: Any?, vararg args: Any?): Any? {
        if (CrashShield.isDisabled(Reflect::class.java) || method == null) {
            return null
        }
        return try {
            owner.cast(receiver)
            method.invoke(receiver, *args)
        } catch (e: Exception) {
            null
        }
    }
}
