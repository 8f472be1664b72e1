package app.session

import android.content.Context
import app.config2.SdkInstance

/** The inbox of one SDK instance: its stored messages and its event tracker. */
class InboxManager(@JvmField val sdkInstance: SdkInstance) {
    @JvmField val tracker = InboxEventHandler(sdkInstance)

    fun fetchMessages(context: Context): List<*> = InboxRegistry.repositoryFor(context, sdkInstance).getDeviceInfo()
}
