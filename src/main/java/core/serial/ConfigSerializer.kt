/*
 * Serializes three kinds of value, picked by the type set at construction: 0 for general objects,
 * 1 for ActivityTracker, and any other number for TrackingConfig. The descriptor getter builds a
 * new descriptor from the same switch on each read. That keeps the element indices used in
 * serialize in line with the shape chosen by type. Deserialization reads nothing from the decoder
 * and returns a new object for the chosen type.
 */
package core.serial

import android.location.Location
import app.config.ActivityTracker
import app.config.PrivacyConfigBuilder
import app.config.ScreenTrackingConfigFactory
import app.config.TrackingConfig
import geo.PhoneStateTracker
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.json.JsonElement

internal class ConfigSerializer() : KSerializer<Any> {
    /**
     * Stays 0 when the no-argument constructor is used.
     */
    private var type = 0

    constructor(type: Int) : this() {
        this.type = type
    }

    override val descriptor: SerialDescriptor
        get() = when (type) {
            0 -> buildClassSerialDescriptor("JSONObject")
            1 -> buildClassSerialDescriptor("InAppConfig") {
                element("optOutActivities", ListSerializer(String.serializer()).descriptor)
                element("isShowInAppScreenNameEnabled", Boolean.serializer().descriptor)
            }
            else -> buildClassSerialDescriptor("TrackingOptOutConfig") {
                element("carrierTrackingEnabled", Boolean.serializer().descriptor)
                element("deviceAttributeTrackingEnabled", Boolean.serializer().descriptor)
                element("optOutActivities", ListSerializer(String.serializer()).descriptor)
                element("screenNameTrackingConfig", PrivacyConfigBuilder.serializer().descriptor)
            }
        }

    /**
     * The decoder is never read, so any input yields the same kind of object for a given type.
     */
    override fun deserialize(decoder: Decoder): Any = when (type) {
        // Decoding is not supported here; a placeholder object is returned.
        0 -> Any()
        1 -> ActivityTracker()
        else -> ScreenTrackingConfigFactory.createDefault()
    }

    override fun serialize(encoder: Encoder, value: Any) {
        when (type) {
            // A PhoneStateTracker is written directly. A Location is first reduced to its latitude
            // and longitude and written with the same serializer. Anything else is converted
            // through toJsonElement.
            0 -> if (value is PhoneStateTracker) encoder.encodeSerializableValue(PhoneStateTracker.serializer(), value) else if (value is Location) encoder.encodeSerializableValue(PhoneStateTracker.serializer(),
                PhoneStateTracker(value.latitude, value.longitude)
            )
            else encoder.encodeSerializableValue(JsonElement.serializer(), toJsonElement(value))
            1 -> {
                // A value that is not an ActivityTracker throws ClassCastException here.
                value as ActivityTracker
                encoder.encodeStructure(descriptor) {
                    // The list is mapped from an empty set, so element 0 is an empty list and
                    // element 1 is false for every tracker.
                    encodeSerializableElement(descriptor, 0, ListSerializer(String.serializer()), emptySet<Class<*>>().map { it.name }); encodeBooleanElement(descriptor, 1, false)
                }
            }
            else -> {
                value as TrackingConfig
                encoder.encodeStructure(descriptor) {
                    // A null optOutActivities is written as an empty list, and each activity is
                    // written by its name.
                    encodeBooleanElement(descriptor, 0, value.carrierTrackingEnabled); encodeBooleanElement(descriptor, 1, value.deviceAttributeTrackingEnabled); encodeSerializableElement(descriptor, 2, ListSerializer(String.serializer()),
                        value.optOutActivities?.map { activity -> activity.name } ?: emptyList()); encodeSerializableElement(descriptor, 3, PrivacyConfigBuilder.serializer(), value.screenNameTrackingConfig)
                }
            }
        }
    }
}
