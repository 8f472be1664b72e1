package auth

/** Where the sign-in plugin's call ends in an error. */
fun interface ResultCallback {
    fun onError(error: AuthError)
}
