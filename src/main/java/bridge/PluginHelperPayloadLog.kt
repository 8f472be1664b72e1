/*
 * Formats a log line for one of seventeen helper operations, chosen by kind, with the JSON payload
 * appended. The JSONObject is held by reference and turned into text by the string template only
 * when invoke runs, so any change made to it before then shows up in the message.
 */
package bridge

import functions.MessageSupplier
import org.json.JSONObject

class PluginHelperPayloadLog(private val payload: JSONObject, private val kind: Int) : MessageSupplier {
    override fun invoke(): Any {
        // Kinds 0–15 follow the alphabetical order of the method names in the text, so kind 3
        // yields the logout line. Kind 16 and any value outside 0–15, negatives included, get the
        // updatePushPermissionRequestCount line.
        return when (kind) {
            0 -> "MoEPluginBase_5.0.0__PluginHelper deleteUser() : Payload Json: $payload"
            1 -> "MoEPluginBase_5.0.0__PluginHelper getUserIdentities() : payload: $payload"
            2 -> "MoEPluginBase_5.0.0__PluginHelper identifyUser() : identityPayload: $payload"
            3 -> "MoEPluginBase_5.0.0__PluginHelper logout(): $payload"
            4 -> "MoEPluginBase_5.0.0__PluginHelper optOutTracking() : Payload: $payload"
            5 -> "MoEPluginBase_5.0.0__PluginHelper passPushPayload() : Payload : $payload"
            6 -> "MoEPluginBase_5.0.0__PluginHelper passPushToken(): Payload: $payload"
            7 -> "MoEPluginBase_5.0.0__PluginHelper permissionResponse() : Payload Json: $payload"
            8 -> "MoEPluginBase_5.0.0__PluginHelper resetAppContext() : Will reset app context $payload"
            9 -> "MoEPluginBase_5.0.0__PluginHelper selfHandledCallback(): $payload"
            10 -> "MoEPluginBase_5.0.0__PluginHelper setAlias() aliasJson: $payload"
            11 -> "MoEPluginBase_5.0.0__PluginHelper setAppContext() : contextJson: $payload"
            12 -> "MoEPluginBase_5.0.0__PluginHelper setAppStatus() : appStatusJson: $payload"
            13 -> "MoEPluginBase_5.0.0__PluginHelper setUserAttribute() : userAttributeJson: $payload"
            14 -> "MoEPluginBase_5.0.0__PluginHelper showNudge() : Payload: $payload"
            15 -> "MoEPluginBase_5.0.0__PluginHelper trackEvent() : eventJson: $payload"
            else -> "MoEPluginBase_5.0.0__PluginHelper updatePushPermissionRequestCount() : Payload Json: $payload"
        }
    }
}
