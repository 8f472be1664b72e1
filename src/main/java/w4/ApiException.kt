package w4

/**
 * A backend call that failed.
 */
class ApiException(message: String?) : Exception(message)
