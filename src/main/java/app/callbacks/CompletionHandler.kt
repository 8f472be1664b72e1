package app.callbacks

import app.config2.SdkInstance

/**
 * The completion callback of one instance's work; PayloadFunction logs its completion.
 */
class CompletionHandler(@JvmField val sdkInstance: SdkInstance) {
    @JvmField
    val tag = "Core_CompletionHandler"
}
