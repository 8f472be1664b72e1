package rc

import org.json.JSONObject

/** One fetched set of config values with the personalization metadata of its keys. */
class ConfigContainer(@JvmField val configs: JSONObject, @JvmField val personalizationMetadata: JSONObject)
