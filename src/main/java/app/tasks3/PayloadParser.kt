/*
 * Turns the plugin's JSON payloads into the typed objects the SDK calls take. Each parser reads
 * the data object, turns enum names into constants by upper-casing them with Locale.ROOT before
 * valueOf, and passes the whole payload, not just data, to c_2.D. Event and user-attribute
 * locations share the private location helper. A name that matches no constant throws
 * IllegalArgumentException from valueOf.
 */
package app.tasks3

import account.AppStatus
import account.UserAttributeValue
import campaign.data.SelfHandledCampaign
import campaign.data.SelfHandledCampaignData
import com.bumptech.glide.c_2
import conversion.ValueParser
import crypto.BitmapRequest
import jc.CodewordEncoderHolder
import models.AppStatusPayload
import models.AttributeType
import models.CallbackType
import models.Datapoint
import models.SdkState
import models.SdkStateAction
import models.SelfHandledInAppCallback
import models.UserAttribute
import org.json.JSONObject
import java.util.Locale

/**
 * Reads the plugin's JSON payloads. Every payload is {"accountMeta": {"appId": ...}, "data": {...}};
 * a missing required key throws JSONException, which the bridge logs.
 */
class PayloadParser(val kind: Int) {

    /**
     * data: eventName, eventAttributes {generalAttributes, locationAttributes, dateTimeAttributes},
     * isNonInteractive.
     */
    fun parseTrackEvent(payload: JSONObject): Datapoint {
        val data = payload.getJSONObject("data")
        val properties = ModuleContext()
        // eventAttributes is optional. Without it the event has no properties but still gets its
        // interactivity flag and name.
        val attributes = data.optJSONObject("eventAttributes")
        if (attributes != null) {
            // Groups are added in the order general, location, date into a LinkedHashMap. If the
            // same key appears in a later group, its value replaces the earlier one. For example,
            // "time" in both general and dateTime keeps the parsed date.
            attributes.optJSONObject("generalAttributes")?.let { general ->
                general.keys().forEach { properties.addAttribute(general.get(it), it) }
            }
            // Each location value must be an object holding latitude and longitude, or
            // getJSONObject throws.
            attributes.optJSONObject("locationAttributes")?.let { locations ->
                locations.keys().forEach { properties.addAttribute(location(locations.getJSONObject(it)), it) }
            }
            attributes.optJSONObject("dateTimeAttributes")?.let { dates ->
                dates.keys().forEach { properties.addAttribute(ValueParser.parse(dates.getString(it)), it) }
            }
        }
        // The flag is inverted here, so isNonInteractive true becomes isInteractive false, which
        // getPayload writes as N_I_E = 1. If the flag is absent, the event is interactive.
        properties.isInteractive = !data.optBoolean("isNonInteractive", false)
        // eventName is required, but it is only read after all attributes have been parsed.
        return Datapoint(c_2.D(payload), data.getString("eventName"), properties)
    }

    /** data: name, value and type (general, timestamp or location). */
    fun parseUserAttribute(payload: JSONObject): UserAttribute {
        val data = payload.getJSONObject("data")
        // Upper-casing with Locale.ROOT makes "location" match LOCATION whatever the device
        // locale.
        val type = AttributeType.valueOf(data.getString("type").uppercase(Locale.ROOT))
        // Only LOCATION needs an object value. Every other type keeps the raw JSON value as it is.
        val value: Any = if (type == AttributeType.LOCATION) location(data.getJSONObject("value")) else data.get("value")
        return UserAttribute(c_2.D(payload), data.getString("name"), value, type)
    }

    /** data: appStatus, INSTALL or UPDATE. */
    fun parseAppStatus(payload: JSONObject): AppStatusPayload =
        AppStatusPayload(c_2.D(payload), AppStatus.valueOf(payload.getJSONObject("data").getString("appStatus").uppercase(Locale.ROOT)))

    /** data: type (an SdkStateAction name) and state. */
    fun parseSdkState(payload: JSONObject): SdkState {
        val data = payload.getJSONObject("data")
        return SdkState(c_2.D(payload), SdkStateAction.valueOf(data.getString("type").uppercase(Locale.ROOT)), data.getBoolean("state"))
    }

    /** data: platform and payload, the push message's key-value pairs. */
    fun parsePushPayload(payload: JSONObject): CodewordEncoderHolder {
        val data = payload.getJSONObject("data")
        val message = data.getJSONObject("payload")
        val values = LinkedHashMap<String, Any?>()
        // Keys are copied in iteration order. Values stay raw, so a nested object remains a
        // JSONObject.
        message.keys().forEach { values[it] = message.get(it) }
        val platform = CodewordEncoderHolder.Platform.valueOf(data.getString("platform").uppercase(Locale.ROOT))
        return CodewordEncoderHolder(values, platform)
    }

    /** data: token and service (FCM or PUSH_KIT). */
    fun parseToken(payload: JSONObject): ModuleContext {
        val data = payload.getJSONObject("data")
        // For example, "push_kit" becomes PUSH_KIT.
        val service = ModuleContext.PushService.valueOf(data.getString("service").uppercase(Locale.ROOT))
        return ModuleContext(c_2.D(payload), data.getString("token"), service)
    }

    /**
     * data: type (shown, clicked or dismissed), the campaign as yj.SelfHandledCampaignsCallback
     * hands it over (campaignData {campaignId, campaignName, campaignContext} and selfHandled
     * {payload, dismissInterval}) and widgetId, -1 when absent.
     */
    fun parseCallback(payload: JSONObject): SelfHandledInAppCallback {
        val data = payload.getJSONObject("data")
        val meta = data.getJSONObject("campaignData")
        val selfHandled = data.getJSONObject("selfHandled")
        // Computed once and used both for the callback and for the campaign's kind-0 account meta,
        // built from its appId.
        val instanceMeta = c_2.D(payload)
        // campaignName is null when absent, campaignContext comes through opt, and dismissInterval
        // defaults to 0.
        val campaign = SelfHandledCampaignData(
            BitmapRequest(meta.opt("campaignContext"), meta.getString("campaignId"), meta.optString("campaignName", null)),
            MoEventRecorder(instanceMeta.appId, 0),
            SelfHandledCampaign(selfHandled.getString("payload"), selfHandled.optLong("dismissInterval"), null)
        )
        val type = CallbackType.valueOf(data.getString("type").uppercase(Locale.ROOT))
        return SelfHandledInAppCallback(instanceMeta, type, campaign, data.optInt("widgetId", -1))
    }

    /**
     * Both latitude and longitude are required.
     */
    private fun location(value: JSONObject) = UserAttributeValue(value.getDouble("latitude"), value.getDouble("longitude"))
}
