/*
 * Holds an app's initialisation settings: the required appId plus one mutable settings object per
 * area, each starting from a default. The secondary constructor is the decoding path used by
 * InitConfigSerializer: it first builds the defaults through the primary constructor, then
 * replaces only the elements that were decoded. ChildSerializers gives that serializer the element
 * serializers it looks up by index. The companion hands out InitConfigSerializer as this class's
 * serializer.
 */
package app.initialisation

import account.IntegrationPartner
import app.config.ActivityTracker
import app.config.CardConfig
import app.config.DataSyncConfig
import app.config.EnvironmentConfig
import app.config.LogConfig
import app.config.NetworkRequestConfig
import app.config.PushConfig
import app.config.RttConfig
import app.config.ScreenTrackingConfigFactory
import app.config.SessionConfigFactory
import app.config.StorageSecurityConfig
import app.config.TrackingConfig
import app.config.UserRegistrationConfig
import attribute.DataCenter
import core.serial.ConfigSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.throwMissingFieldException

class InitConfig(@JvmField val appId: String) {
    @JvmField
    var logConfig: LogConfig = LogConfig(3, false)
    @JvmField var dataCenter: DataCenter = RegionConstants.defaultRegion
    @JvmField var cardConfig: CardConfig = CardConfig()
    @JvmField var pushConfig: PushConfig = PushConfig.createDefault()
    @JvmField var trackingConfig: TrackingConfig = ScreenTrackingConfigFactory.createDefault()
    @JvmField var rtt: RttConfig = RttConfig()
    @JvmField var inApp: ActivityTracker = ActivityTracker()
    @JvmField var dataSync: DataSyncConfig = DataSyncConfig()
    /**
     * The only setting whose default is null rather than a default object.
     */
    @JvmField var integrationPartner: IntegrationPartner? = null
    @JvmField var storageSecurityConfig: StorageSecurityConfig = StorageSecurityConfig.createDefault()
    @JvmField var networkRequestConfig: NetworkRequestConfig = NetworkRequestConfig.createDefault()
    @JvmField var userRegistrationConfig: UserRegistrationConfig = UserRegistrationConfig()
    @JvmField var environmentConfig: EnvironmentConfig = EnvironmentConfig()
    /**
     * Neither this nor hostSettings is a parameter of the secondary constructor, so a decoded
     * config always keeps these two defaults.
     */
    @JvmField var sessionConfig = SessionConfigFactory.createDefault()
    @JvmField var hostSettings = app.config.HostSettings()

    /** Used by InitConfigSerializer; [seen] has one bit per decoded element, absent ones keep their defaults. */
    constructor(
        seen: Int, appId: String?, dataCenter: DataCenter?, cardConfig: CardConfig?, pushConfig: PushConfig?,
        logConfig: LogConfig?, trackingConfig: TrackingConfig?, rtt: RttConfig?, inApp: ActivityTracker?,
        dataSync: DataSyncConfig?, integrationPartner: IntegrationPartner?, storageSecurityConfig: StorageSecurityConfig?,
        networkRequestConfig: NetworkRequestConfig?, userRegistrationConfig: UserRegistrationConfig?,
        environmentConfig: EnvironmentConfig?
    ) : this(appId ?: "") {
        // Bit 0 of seen stands for appId. When that bit is clear the decode fails here, after the
        // primary constructor has already run.
        if (1 != (seen and 1)) throwMissingFieldException(seen, 1, InitConfigSerializer.descriptor)
        // For these non-null setting types, a null argument leaves the default in place. For
        // example, a payload holding only appId keeps cardConfig as CardConfig().
        dataCenter?.let { this.dataCenter = it }
        cardConfig?.let { this.cardConfig = it }
        pushConfig?.let { this.pushConfig = it }
        logConfig?.let { this.logConfig = it }
        trackingConfig?.let { this.trackingConfig = it }
        rtt?.let { this.rtt = it }
        inApp?.let { this.inApp = it }
        dataSync?.let { this.dataSync = it }
        // integrationPartner is nullable, so a null argument cannot tell an absent element from a
        // decoded null. Presence is read from bit 9 instead (512 = 1 shl 9, its index in
        // ChildSerializers). With the bit set, even a decoded null is assigned.
        if (seen and 512 != 0) this.integrationPartner = integrationPartner
        storageSecurityConfig?.let { this.storageSecurityConfig = it }
        networkRequestConfig?.let { this.networkRequestConfig = it }
        userRegistrationConfig?.let { this.userRegistrationConfig = it }
        environmentConfig?.let { this.environmentConfig = it }
    }

    /** Serializers of the elements that InitConfigSerializer takes from here, by element index. */
    object ChildSerializers {
        /**
         * Indexed by element position: only 1, 5, 7 and 9 hold serializers, and the nulls are
         * elements whose serializers InitConfigSerializer takes elsewhere.
         */
        private val serializers: Array<KSerializer<*>?> = arrayOf(
            null, DataCenter.serializer(), null, null, null, ConfigSerializer(2), null,
            ConfigSerializer(1), null, IntegrationPartner.serializer()
        )

        /**
         * The cast is unchecked, so T must match the entry's type. Asking for an index whose entry
         * is null fails the cast to a non-null KSerializer, and an index past 9 is out of bounds.
         */
        @Suppress("UNCHECKED_CAST")
        operator fun <T> get(index: Int): KSerializer<T> = serializers[index] as KSerializer<T>
    }

    companion object {
        @JvmField
        val childSerializers = ChildSerializers

        /**
         * Java and Kotlin callers both get the same InitConfigSerializer object here.
         */
        fun serializer(): KSerializer<InitConfig> = InitConfigSerializer
    }
}
