package e7

/** An error of the sign-in SDK. */
open class SdkException(message: String?) : RuntimeException(message)
