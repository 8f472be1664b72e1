package config

import kotlinx.serialization.json.Json

/** JSON settings for campaign payloads: unknown keys are skipped and absent nullable keys read as null. */
object JsonConfig {
    @JvmField
    val DEFAULT: Json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }
}
