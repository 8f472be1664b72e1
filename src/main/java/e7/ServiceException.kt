package e7

/** An error that the sign-in service answered, with the service's error. */
class ServiceException(@JvmField val error: RequestError, message: String?) : SdkException(message) {
    class RequestError(@JvmField val errorCode: Int, @JvmField val errorType: String?, private val errorMessage: String?) {
        fun getErrorMessage(): String? = errorMessage
    }
}
