/*
 * Builds a complete InAppConfigMeta of built-in defaults from its sub-configs, using fixed literal
 * values. Each call to createDefaultConfig creates new config objects and new HashSets.
 * notificationActions and defaultTracker are single companion values exposed to Java as static
 * fields and shared by every call.
 */
package sdk.config

import featureconfig.DeviceAddConfig
import featureconfig.PushAmpConfig
import inappconfig.InAppConfig
import inboxconfig.InboxConfig
import java.util.concurrent.TimeUnit
import payload.EventPayload
import app.milaren.config.MilaRenConfig
import app.milaren.config.MilaRenState
import trackerconfig.TrackingConfig

/**
 * Default values for the SDK configuration.
 */
internal abstract class DefaultSdkConfig {
    companion object {

        fun createDefaultConfig(): InAppConfigMeta {
            val accountMeta = AccountMeta(isEnabledByDefault = false)
            val geofenceMeta = MilaRenState(true, true, false, accountMeta)
            // The fifth argument copies notificationActions into a new HashSet, so changes to that
            // set do not reach the shared constant. The other set arguments start empty.
            val additionalAttributes = TrackingConfig(
                1800000L,
                60L,
                30,
                HashSet(),
                HashSet(notificationActions),
                43200L,
                HashSet(),
                HashSet(),
                true,
                HashSet(),
                43200L,
                1000,
                false,
                3L,
                emptySet()
            )
            val deviceAddMeta = DeviceAddConfig(1800000L, HashSet())
            // InAppConfig gets the shared defaultTracker map rather than a new map, so every
            // default config holds the same empty instance.
            val inAppMeta = InAppConfig(10800000L, emptySet(), defaultTracker)
            val inboxMeta = InboxConfig(0, false)
            val pushAmpMeta = PushAmpConfig(4, 10800000L)
            // dataSyncInterval is seven days in milliseconds, 604800000. isEnabled and pushConfig
            // are true, while optOut and integrationPartnerMeta wrap false.
            return InAppConfigMeta(
                isEnabled = true,
                geofenceMeta = geofenceMeta,
                additionalAttributes = additionalAttributes,
                deviceAddMeta = deviceAddMeta,
                inAppMeta = inAppMeta,
                inboxMeta = inboxMeta,
                pushAmpMeta = pushAmpMeta,
                pushConfig = EventPayload(true),
                optOut = EventPayload(false),
                dataSyncInterval = TimeUnit.DAYS.toMillis(7),
                rttConfig = MilaRenConfig(5184000L, true),
                integrationPartnerMeta = EventPayload(false)
            )
        }

        @JvmField
        val notificationActions = setOf(
            "NOTIFICATION_RECEIVED_MOE"
        )

        @JvmField
        val defaultTracker = emptyMap<String, Boolean>()
    }
}
