package qe

import android.content.Context
import app.config2.SdkInstance
import app.logs.LogMessageProvider
import identity.UserIdentityHandler

/**
 * Merges the plugin's identities into the instance's stored user identifiers.
 */
class SetUserIdentityTask(
    private val sdkInstance: SdkInstance,
    private val context: Context,
    private val identities: Map<String, String>
) : Runnable {
    override fun run() {
        UserIdentityHandler(sdkInstance).updateIdentifiers(context, identities, LogMessageProvider(2))
    }
}
