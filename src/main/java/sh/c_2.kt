/*
 * Serves the Flutter side's engagement method channel. On attach, it keeps the application
 * context, registers itself as the channel's handler and exposes the channel through
 * EventRecorder. Each call's arguments become one string payload, which goes to the PluginBridge
 * method matched by name. Most calls are answered with null right after the hand-off. Two calls
 * answer later through a callback, and unknown names are reported as not implemented. On detach,
 * every instance is disabled.
 */
package sh

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject
import yj.EventRecorder
import yj.PluginBridge
import yj.SelfHandledCampaignsCallback
import z5.EventRecorderCallback
import zj.LogContextProvider

/**
 * The engagement plugin: takes the Flutter side's calls on its channel and hands each method's
 * JSON payload to the PluginBridge call of the same purpose.
 */
class c_2 : FlutterPlugin, MethodChannel.MethodCallHandler {

    @JvmField
    val b = "EngagePlugin_c_2"
    /**
     * Set in onAttachedToEngine. Calls arrive on the channel registered there, so they find it
     * set.
     */
    private lateinit var context: Context
    private val bridge = PluginBridge()

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        val channel = MethodChannel(binding.binaryMessenger, CHANNEL)
        channel.setMethodCallHandler(this)
        // Publishing the channel lets other code send calls to the Dart side.
        EventRecorder.channel = channel
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // All instances are disabled once the engine lets go of the plugin.
        PluginBridge.disableAllInstances()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        LogContextProvider.logger().print { "$b onMethodCall() : Method: ${call.method}" }
        // A null argument becomes an empty string and a map becomes its JSON text. For example, a
        // map {name: x} arrives as {"name":"x"}. Any other value uses its toString.
        val payload = when (val arguments = call.arguments) {
            null -> ""
            is Map<*, *> -> JSONObject(arguments).toString()
            else -> arguments.toString()
        }
        // Methods that take a JSONObject parse the payload here, so a payload that is not JSON
        // throws before the bridge is reached.
        when (call.method) {
            "initialise" -> PluginBridge.initializeInstance(JSONObject(payload))
            "initModule" -> PluginBridge.initModule(context)
            "trackEvent" -> bridge.processTrackEvent(context, payload)
            "setUserAttribute" -> bridge.processUserAttribute(context, payload)
            "setAlias" -> bridge.processAlias(context, payload)
            "setAppStatus" -> bridge.processAppStatus(context, payload)
            "updateSdkState" -> bridge.processFeatureStatus(context, payload)
            "optOutTracking" -> bridge.processSdkState(context, payload)
            "selfHandledCallback" -> bridge.processSelfHandledPayload(context, payload)
            "onDataAction" -> bridge.processDataAction(context, payload)
            "getSelfHandledInApp" -> PluginBridge.processSelfHandled(
                context, payload, SelfHandledCampaignsCallback(bridge, com.bumptech.glide.c_2.D(JSONObject(payload)).appId)
            )
            "showInApp" -> PluginBridge.handleSdkEvent(context, JSONObject(payload))
            "setAppContext" -> bridge.processUserContext(context, payload)
            "resetAppContext" -> PluginBridge.processContextPayload(context, payload)
            "showNudge" -> PluginBridge.showNudge(context, payload)
            "passPushPayload" -> bridge.processPushPayload(context, payload)
            "passPushToken" -> bridge.processTokenPayload(context, payload)
            "permissionResponse" -> PluginBridge.processPermissionResponse(context, payload)
            "requestPushPermission" -> PluginBridge.requestPermission(context)
            "setupNotificationChannels" -> PluginBridge.initPushInstance(context)
            "pushPermissionRequestCount" -> PluginBridge.handlePushOptIn(context, payload)
            "deviceIdentifierTrackingStatusUpdate" -> PluginBridge.processDeviceIdentifier(context, payload)
            "identifyUser" -> PluginBridge.processIdentityPayload(context, payload)
            "logout" -> PluginBridge.logoutUser(context, JSONObject(payload))
            "deleteUser" -> {
                // Answers with the callback's value as a string, or null. It returns early so that
                // the result is not answered twice.
                PluginBridge.processUserDeletion(context, payload, EventRecorderCallback { result.success(it?.toString()) })
                return
            }
            "getUserIdentities" -> {
                PluginBridge.processSdkPayload(context, payload, EventRecorderCallback { result.success(it?.toString()) })
                return
            }
            else -> {
                // Unknown method names get notImplemented, and nothing else is sent.
                result.notImplemented()
                return
            }
        }
        // Sent only for the fire-and-forget branches; the bridge's work may still be running.
        result.success(null)
    }

    companion object {
        /**
         * The Dart side must open a channel with exactly this name.
         */
        const val CHANNEL = "com.vperfumes/engage"
    }
}
