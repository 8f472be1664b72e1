package account

import kotlinx.serialization.Serializable

/**
 * A partner SDK through which the app sends its data, if any.
 */
@Serializable
enum class IntegrationPartner { SEGMENT, M_PARTICLE }
