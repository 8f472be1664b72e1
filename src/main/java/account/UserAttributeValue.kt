package account

/**
 * A location user attribute's value.
 */
data class UserAttributeValue(@JvmField val latitude: Double, @JvmField val longitude: Double)
