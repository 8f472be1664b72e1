package auth

/** An error of the sign-in plugin, as the Dart side gets it: a code and a message. */
class AuthError(@JvmField val code: String, @JvmField val message: String?)
