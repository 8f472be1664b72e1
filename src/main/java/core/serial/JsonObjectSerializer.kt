/*
 * Reads a JSONObject from a string value and writes it as a JSON tree. Its class descriptor is
 * named JSONObject and declares no elements.
 */
package core.serial

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement
import org.json.JSONObject

internal class JsonObjectSerializer : KSerializer<JSONObject> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("JSONObject")

    override fun deserialize(decoder: Decoder): JSONObject {
        // The input must be a single string holding JSON text; JSONObject throws on malformed
        // text.
        return JSONObject(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: JSONObject) {
        // The value is written as a JSON tree built by j_2.y1.
        encoder.encodeSerializableValue(JsonElement.serializer(), kotlin.jvm.internal.j_2.y1(value))
    }

}
