package providers

import config.RttConfigBuilder
import kotlinx.serialization.json.Json

object AdvertisingIdProvider {
    /** The Json of a builder's settings. */
    @JvmStatic
    fun build(builder: RttConfigBuilder): Json = Json(builder.from) { ignoreUnknownKeys = builder.ignoreUnknownKeys }
}
