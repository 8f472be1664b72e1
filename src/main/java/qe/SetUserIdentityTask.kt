package qe

import android.content.Context
import app.config2.Attribute
import app.config2.SdkInstance
import attributes.UserAttributeHandler
import identity.UserIdentityHandler
import models.AttributeType

/**
 * Merges the plugin's identities into the instance's stored user identifiers and tracks each as a
 * user attribute.
 */
class SetUserIdentityTask(
    private val sdkInstance: SdkInstance,
    private val context: Context,
    private val identities: Map<String, String>
) : Runnable {
    override fun run() {
        val attributeHandler = UserAttributeHandler(sdkInstance)
        UserIdentityHandler(sdkInstance).updateIdentifiers(context, identities) {
            identities.filter { it.key.isNotBlank() && it.value.isNotBlank() }.forEach { (name, value) ->
                attributeHandler.trackAttribute(context, Attribute(name, value, AttributeType.GENERAL))
            }
        }
    }
}
