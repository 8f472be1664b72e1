/*
 * Wraps a kotlinx Json instance and decodes a JSON element by adapting a class serializer into a
 * DeserializationStrategy. This way the Json's settings govern that serializer's decoding.
 */
package parsing

import generated.ClassSerializer
import json.JsonMember
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.json.Json

/** Decodes JSON elements with a class's serializer under the given settings. */
class JsonParsers private constructor(private val json: Json) {

    fun <T> decode(serializer: ClassSerializer<T>, element: JsonMember): T =
        json.decodeFromJsonElement(object : DeserializationStrategy<T> {
            override val descriptor = serializer.getDescriptor()

            override fun deserialize(decoder: Decoder): T = serializer.deserialize(decoder)
        }, element)

    companion object {
        @JvmStatic
        fun create(json: Json): JsonParsers = JsonParsers(json)
    }
}
