package geo

import kotlinx.serialization.Serializable

/**
 * A point on the map, written as its latitude and longitude.
 */
@Serializable
data class PhoneStateTracker(val latitude: Double, val longitude: Double)
