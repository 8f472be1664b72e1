package w4

/**
 * A backend call that failed.
 */
class ApiException(message: String?) : api.ApiException(message)
