package config

import builders.BuilderInitializer
import kotlinx.serialization.json.Json

/**
 * JSON settings that start from a Json's and that a ConfigBlock changes;
 * providers.AdvertisingIdProvider.build makes the Json from them.
 */
class RttConfigBuilder(from: BuilderInitializer) {
    @JvmField
    val from: Json = from.json

    @JvmField
    var ignoreUnknownKeys: Boolean = this.from.configuration.ignoreUnknownKeys
}

typealias RttConfigSnapshotBuilder = RttConfigBuilder
typealias StorageEncryptionConfigBuilder = RttConfigBuilder
typealias PolygonBuilder = RttConfigBuilder

/** The settings of the plugin's Json instances: each skips the keys it does not know, as JsonConfig does. */
enum class ConfigBlock {
    RTT_PRIMARY, RTT_SECONDARY, RTT_SNAPSHOT, STORAGE_ENCRYPTION, POLYGON_PRIMARY, POLYGON_SECONDARY;

    operator fun invoke(builder: RttConfigBuilder) {
        builder.ignoreUnknownKeys = true
    }
}

/** A Json made from a builder's settings. */
class RttConfigSerializer(@JvmField val json: Json)

typealias RttConfig = RttConfigSerializer
typealias StorageEncryptionConfig = RttConfigSerializer
typealias PolygonData = RttConfigSerializer
