package json

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** Casts of a JSON element; each throws when the element is of another kind. */
object JsonElements {
    @JvmStatic
    fun toItems(element: JsonMember): JsonItems = element.jsonArray

    @JvmStatic
    fun toAttributes(element: JsonMember): CampaignAttributes = element.jsonObject

    @JvmStatic
    fun primitive(value: String?): JsonPrimitive = JsonPrimitive(value)

    @JvmStatic
    fun toPrimitive(element: JsonMember): JsonPrimitive = element.jsonPrimitive
}
