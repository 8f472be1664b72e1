package auth

import android.app.Activity

/**
 * The sign-in plugin's client: the activity it runs in, and the one operation waiting for an
 * activity result.
 */
class AuthClient(@JvmField var activity: Activity?) {
    /** An operation waiting for the activity's result: its method and its callback. */
    class PendingOperation(@JvmField val method: String, @JvmField val callback: Any?, @JvmField val tag: String?)

    @JvmField
    var pendingOperation: PendingOperation? = null

    fun setPendingOperation(method: String, signInResult: Any?, voidResult: Any?, booleanResult: Any?, tokenCallback: Any?, tag: String?) {
        check(pendingOperation == null) { "Concurrent operations detected: ${pendingOperation!!.method}, $method" }
        pendingOperation = PendingOperation(method, signInResult ?: voidResult ?: booleanResult ?: tokenCallback, tag)
    }
}
