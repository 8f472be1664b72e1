package attribute

import kotlinx.serialization.Serializable

/**
 * The backend data center an app id belongs to.
 */
@Serializable
enum class DataCenter { DATA_CENTER_1 }
