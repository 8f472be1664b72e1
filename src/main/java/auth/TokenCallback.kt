package auth

/** The reply of a token request; it ends in an error through [ResultCallback]. */
interface TokenCallback : ResultCallback
