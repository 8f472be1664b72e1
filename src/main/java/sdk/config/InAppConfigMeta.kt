/*
 * Holds one SDK instance's remote configuration as read-only fields. Log settings default to level
 * 0 with remote logging off, and crash tracking defaults to on. Because of @JvmOverloads, Java
 * callers get extra constructors that leave out the trailing defaulted arguments.
 */
package sdk.config

import app.milaren.config.MilaRenConfig
import app.milaren.config.MilaRenState
import featureconfig.DeviceAddConfig
import featureconfig.PushAmpConfig
import inappconfig.InAppConfig
import inboxconfig.InboxConfig
import payload.EventPayload
import settings.LogSettings
import trackerconfig.TrackingConfig

/**
 * The remote configuration of one SDK instance.
 */
class InAppConfigMeta @JvmOverloads constructor(
    @JvmField val isEnabled: Boolean,
    @JvmField val geofenceMeta: MilaRenState,
    @JvmField val additionalAttributes: TrackingConfig,
    @JvmField val deviceAddMeta: DeviceAddConfig,
    @JvmField val inAppMeta: InAppConfig,
    @JvmField val inboxMeta: InboxConfig,
    @JvmField val pushAmpMeta: PushAmpConfig,
    @JvmField val pushConfig: EventPayload,
    @JvmField val optOut: EventPayload,
    @JvmField val dataSyncInterval: Long,
    @JvmField val rttConfig: MilaRenConfig,
    @JvmField val integrationPartnerMeta: EventPayload,
    @JvmField val logSettings: LogSettings = LogSettings(0, false),
    @JvmField val crashTracking: CrashTrackingConfig = CrashTrackingConfig(true)
) {
    /**
     * A new object is built because every field is a val. Any parameter added to the constructor
     * must also be passed here, or the copy quietly falls back to that parameter's default instead
     * of keeping the source's value.
     */
    companion object {
        /** The same config with other log settings. */
        @JvmStatic
        fun copyWithLogSettings(config: InAppConfigMeta, logSettings: LogSettings) = InAppConfigMeta(
            config.isEnabled, config.geofenceMeta, config.additionalAttributes, config.deviceAddMeta,
            config.inAppMeta, config.inboxMeta, config.pushAmpMeta, config.pushConfig, config.optOut,
            config.dataSyncInterval, config.rttConfig, config.integrationPartnerMeta, logSettings, config.crashTracking
        )
    }
}
