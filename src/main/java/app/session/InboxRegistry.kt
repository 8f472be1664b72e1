package app.session

import android.content.Context
import app.config2.SdkInstance
import storage.InboxManager

/** Gives the inbox message store of an instance. */
object InboxRegistry {
    @JvmStatic
    fun repositoryFor(context: Context, sdkInstance: SdkInstance): InboxManager = InboxManager.getInstance(context, sdkInstance)
}
