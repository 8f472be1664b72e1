package mapsapi

/** An error answered to the Dart side of a maps channel: its code, message and details. */
class MapsApiError(
    @JvmField val code: String,
    override val message: String?,
    @JvmField val details: Any?,
) : RuntimeException(message)
