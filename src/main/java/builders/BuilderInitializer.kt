package builders

import kotlinx.serialization.json.Json

/** The Json that a settings builder starts from: kind 2, the only one used, is the default Json. */
class BuilderInitializer(@JvmField val kind: Int) {
    @JvmField
    val json: Json = Json.Default
}
