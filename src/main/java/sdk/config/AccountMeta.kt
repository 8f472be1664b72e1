package sdk.config

/**
 * Whether tracking is on before the user has chosen.
 */
data class AccountMeta(@JvmField val isEnabledByDefault: Boolean)
