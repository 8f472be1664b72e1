package eb

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy

/** Maps the alternative names of a descriptor's elements to their indices. */
object NameMapping {
    /** The naming strategy that the Json instance applies to this descriptor, if any. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
    @JvmStatic
    fun resolveStrategy(descriptor: SerialDescriptor, json: Json): JsonNamingStrategy? =
        if (descriptor.kind == StructureKind.CLASS) json.configuration.namingStrategy else null

    /** Maps name to index; a name already taken by another element is an error. */
    @JvmStatic
    fun putName(map: MutableMap<String, Int>, descriptor: SerialDescriptor, name: String, index: Int) {
        val taken = map[name]
        if (taken != null) {
            throw kotlinx.serialization.SerializationException(
                "The suggested name '$name' for property ${descriptor.getElementName(index)} is already one of the names " +
                    "for property ${descriptor.getElementName(taken)} in $descriptor"
            )
        }
        map[name] = index
    }
}
