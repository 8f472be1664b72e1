package models

/**
 * An SDK-state payload: one action turned on or off for one instance.
 */
data class SdkState(
    @JvmField val instanceMeta: DefaultDataCenterHolder,
    @JvmField val action: SdkStateAction,
    @JvmField val isEnabled: Boolean
)
