package app.config

/** A host of the app's own for the SDK's calls: testValue in a test environment, liveValue otherwise. */
class HostConfig(@JvmField val isEnabled: Boolean, @JvmField val testValue: String, @JvmField val liveValue: String)

/** The host settings of an instance; no host of the app's own by default. */
class HostSettings(@JvmField val hostConfig: HostConfig = HostConfig(false, "", ""))
