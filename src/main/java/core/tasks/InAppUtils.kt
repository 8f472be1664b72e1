package core.tasks

import account.Location
import account.UserAttributeValue
import config.AttributeDataType
import models.AttributeType
import java.util.Date
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject
import userstate.SessionData
import java.util.concurrent.ExecutorService

object InAppUtils {

    /** The SDK-wide executor, shut down when the app process winds down. */
    @JvmField
    @Volatile
    var executor: ExecutorService? = null

    /**
     * A thread-name tag for one instance, e.g. "Core-Device-Authorization_<instanceId>".
     */
    @JvmStatic
    fun buildTag(name: String?, instanceId: String): String = "${name ?: "TaskHandler"}_$instanceId"

    /** An event's attributes with the platform and os type added, under the keys that tracked events carry them. */
    @JvmStatic
    fun withAppInfo(attributes: JSONObject, platformType: String, osType: String?): JSONObject =
        attributes.put("os", platformType).putOpt("moe_os_type", osType)

    /** The data type of an attribute's value; values of other types are tracked as text. */
    @JvmStatic
    fun getDataType(value: Any?): AttributeDataType = when (value) {
        is Boolean -> AttributeDataType.BOOLEAN
        is Number -> AttributeDataType.NUMBER
        is Date -> AttributeDataType.DATE
        is Location -> AttributeDataType.LOCATION
        is Collection<*>, is Array<*>, is IntArray, is LongArray, is DoubleArray, is FloatArray, is ShortArray -> AttributeDataType.ARRAY
        else -> AttributeDataType.STRING
    }

    /** The kind of attribute a value makes: a date is a timestamp, a location a location. */
    @JvmStatic
    fun getAttributeType(value: Any?): AttributeType = when (value) {
        is Date -> AttributeType.TIMESTAMP
        is Location, is UserAttributeValue -> AttributeType.LOCATION
        else -> AttributeType.GENERAL
    }


    /** The user attributes the in-app /meta/ request carries: unique id and current and previous identities. */
    @JvmStatic
    fun createAttributes(uniqueId: String?, identities: Map<*, *>?, previousIdentities: Map<*, *>?): JsonObject {
        val json = JSONObject()
            .putOpt("unique_id", uniqueId)
            .putOpt("identities", identities?.let { JSONObject(it) })
            .putOpt("previous_identities", previousIdentities?.let { JSONObject(it) })
        return Json.parseToJsonElement(json.toString()) as JsonObject
    }

    /** The same attributes, read from a user-state change. */
    @JvmStatic
    fun createAttributesFromSession(sessionData: SessionData): JsonObject = createAttributes(
        sessionData.attributes.getUniqueId(),
        sessionData.attributes.getMap("identities"),
        sessionData.attributes.getMap("previousIdentities")
    )

    /** The job that fetches the instance's in-app campaigns again. */
    @JvmStatic
    fun createJob(context: android.content.Context, sdkInstance: app.config2.SdkInstance): taskmanager.Job =
        taskmanager.Job("FETCH_IN_APP_META_TASK", true, app.logs.BackgroundSyncTask(context, sdkInstance, 4))
}
