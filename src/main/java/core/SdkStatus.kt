package core

import app.config2.SdkInstance

/** One instance's start-up state: [mgr] tells whether its initialisation has finished. */
class SdkStatus {
    @JvmField val mgr = InitState()

    class InitState {
        @Volatile @JvmField var isInitialized = false
        @Volatile @JvmField var isReady = false
    }

    companion object {
        private val states = LinkedHashMap<String, SdkStatus>()

        @JvmStatic
        fun get(sdkInstance: SdkInstance): SdkStatus = synchronized(states) {
            states.getOrPut(sdkInstance.instanceMeta.instanceId) { SdkStatus() }
        }
    }
}
