/*
 * Formats a log line about user identities with a kotlinx JsonObject appended. That type is
 * imported under the alias CampaignAttributes.
 */
package bridge

import kotlinx.serialization.json.JsonObject as CampaignAttributes
import functions.MessageSupplier

class UserIdentityLog(private val identity: CampaignAttributes, private val kind: Int) : MessageSupplier {
    override fun invoke(): Any {
        // Kinds 0 and 1 log for getUserIdentities, and every other value logs for identifyUser.
        return when (kind) {
            0 -> "MoEPluginBase_5.0.0__PluginHelper getUserIdentities() : payload: $identity"
            1 -> "MoEPluginBase_5.0.0__PluginHelper getUserIdentities() : executing for $identity"
            else -> "MoEPluginBase_5.0.0__PluginHelper identifyUser() : identityPayload: $identity"
        }
    }
}
