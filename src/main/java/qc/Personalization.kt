package qc

import inject.Provider

/** Logs personalization assignments through the analytics connector that the provider gives. */
class Personalization(@JvmField val analyticsProvider: Provider<*>) {
    /** The choice id last logged for each config key. */
    @JvmField val loggedChoiceIds: MutableMap<String, String> = HashMap()
}
