package z5

/**
 * Receives the result of an asynchronous plugin call (a user deletion's outcome, the user's
 * identities); the plugin's method-call handler implements it to answer the Flutter side.
 */
fun interface EventRecorderCallback {
    fun deliverResult(result: Any?)
}
