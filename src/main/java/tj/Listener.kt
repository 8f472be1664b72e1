package tj

import app.config2.SdkInstance

/** Told when a cards sync completes for an instance. */
class Listener(@JvmField val sdkInstance: SdkInstance) {
    @JvmField val tag = "CardsPlugin_SyncListener"
}
