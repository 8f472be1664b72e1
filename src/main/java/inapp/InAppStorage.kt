package inapp

import app.config2.SdkInstance

/** In-app helpers that read the instance's in-app state. */
object InAppStorage {
    @JvmField val cache = LinkedHashMap<String, Any>()

    // Other readers name the same map.
    @JvmField val listeners = cache

    /** True when one of the campaign's contexts is among the contexts currently set. */
    @JvmStatic
    fun hasMatchingContext(
        sdkInstance: SdkInstance,
        currentContexts: Set<String>,
        campaignContexts: Collection<String>
    ): Boolean {
        val matched = campaignContexts.any { it in currentContexts }
        sdkInstance.logger.log { "InApp_9.1.1_Utils hasMatchingContext() : $campaignContexts in $currentContexts: $matched" }
        return matched
    }
}
