/*
 * Converts InitConfig to and from a fourteen-element structure in which only appId is required and
 * the other thirteen elements are optional. Nested configs go through their own serializers, while
 * the data center, tracking, in-app and integration partner elements reuse serializers kept in
 * InitConfig.childSerializers, the last of them as nullable. Decoding collects every present
 * element into a local, sets a bit for it in a presence mask, and hands all fifteen values to
 * InitConfig's decoding constructor. Encoding always writes appId and writes each other element
 * only when the format asks for defaults or the value differs from a default built inline.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.initialisation

import app.config.ActivityTracker
import app.config.CampaignMapper
import app.config.CardConfig
import app.config.CardConfigSerializer
import app.config.DataSyncConfig
import app.config.DataSyncConfigSerializer
import app.config.EnvironmentConfig
import app.config.EnvironmentConfigSerializer
import app.config.LogConfig
import app.config.NetworkRequestConfig
import app.config.NetworkRequestConfigSerializer
import app.config.PushConfig
import app.config.PushConfigSerializer
import app.config.RttConfig
import app.config.RttConfigSerializer
import app.config.StorageSecurityConfig
import app.config.StorageSecurityConfigSerializer
import app.config.ScreenTrackingConfigFactory
import app.config.TrackingConfig
import app.config.UserRegistrationConfig
import app.config.UserRegistrationConfigSerializer
import account.IntegrationPartner
import attribute.DataCenter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object InitConfigSerializer : GeneratedSerializer<InitConfig> {
    /**
     * The indices 0 to 13 fixed by these addElement calls are the ones used by childSerializers,
     * the decode branches, the flag bits and the encode calls, so reordering one element means
     * changing all four places.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.moengage.core.internal.initialisation.InitConfig", this, 14).apply {
            // This is the only element added with isOptional false; the descriptor reports the
            // other thirteen elements as optional.
            addElement("appId", false)
            addElement("dataCenter", true)
            addElement("cardConfig", true)
            addElement("push", true)
            addElement("log", true)
            addElement("trackingOptOut", true)
            addElement("rtt", true)
            addElement("inApp", true)
            addElement("dataSync", true)
            // The integration partner is the only nullable element. It is decoded and encoded with
            // the nullable element calls, and its serializer is wrapped in nullable in
            // childSerializers.
            addElement("integrationPartner", true)
            addElement("storageSecurityConfig", true)
            addElement("networkRequestConfig", true)
            addElement("userRegistrationConfig", true)
            addElement("environmentConfig", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Slots 1, 5, 7 and 9 come from InitConfig.childSerializers, the same entries that
        // deserialize and serialize use for those elements. The other slots are named here
        // directly, with CampaignMapper serving the log element.
        return InitConfig.childSerializers.let {
            arrayOf(
                String.serializer(),
                it.get<Any?>(1),
                CardConfigSerializer,
                PushConfigSerializer,
                CampaignMapper,
                it.get<Any?>(5),
                RttConfigSerializer,
                it.get<Any?>(7),
                DataSyncConfigSerializer,
                it.get<Any>(9).nullable,
                StorageSecurityConfigSerializer,
                NetworkRequestConfigSerializer,
                UserRegistrationConfigSerializer,
                EnvironmentConfigSerializer
            )
        }
    }

    override fun deserialize(decoder: Decoder): InitConfig {
        val input = decoder.beginStructure(descriptor)
        // The result is not used: elements are always read by index.
        input.decodeSequentially()
        // Element n sets bit 1 shl n, from 1 for appId up to 8192 for environmentConfig. For
        // example, input holding only appId and push gives 1 or 8 = 9, and r1, r2 and r4 to r13
        // stay null.
        var flags = 0
        var r0: String? = null
        var r1: DataCenter? = null
        var r2: CardConfig? = null
        var r3: PushConfig? = null
        var r4: LogConfig? = null
        var r5: TrackingConfig? = null
        var r6: RttConfig? = null
        var r7: ActivityTracker? = null
        var r8: DataSyncConfig? = null
        var r9: IntegrationPartner? = null
        var r10: StorageSecurityConfig? = null
        var r11: NetworkRequestConfig? = null
        var r12: UserRegistrationConfig? = null
        var r13: EnvironmentConfig? = null
        // The loop ends only at DECODE_DONE. Any other index outside 0 to 13, including the
        // library's UNKNOWN_NAME, throws UnknownFieldException and aborts the decode.
        loop@ while (true) {
            when (val i = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    break@loop
                }
                0 -> {
                    // Only appId is read as a primitive string. The other branches go through
                    // serializers and pass their current local as the previous value, which is
                    // null unless the same element arrived earlier.
                    r0 = input.decodeStringElement(descriptor, 0)
                    flags = flags or 1
                }
                1 -> {
                    // Element 1 is read with childSerializers[1] from InitConfig's companion, so
                    // the data center's encoded form is decided by that entry rather than by this
                    // file.
                    r1 = input.decodeSerializableElement(
                        descriptor,
                        1,
                        InitConfig.childSerializers[1],
                        r1
                    )
                    flags = flags or 2
                }
                2 -> {
                    r2 = input.decodeSerializableElement(
                        descriptor,
                        2,
                        CardConfigSerializer,
                        r2
                    )
                    flags = flags or 4
                }
                3 -> {
                    r3 = input.decodeSerializableElement(
                        descriptor,
                        3,
                        PushConfigSerializer,
                        r3
                    )
                    flags = flags or 8
                }
                4 -> {
                    // The r4 local is typed LogConfig but is read with CampaignMapper, the same
                    // serializer that childSerializers lists for this slot.
                    r4 = input.decodeSerializableElement(
                        descriptor,
                        4,
                        CampaignMapper,
                        r4
                    )
                    flags = flags or 16
                }
                5 -> {
                    r5 = input.decodeSerializableElement(
                        descriptor,
                        5,
                        InitConfig.childSerializers[5],
                        r5
                    )
                    flags = flags or 32
                }
                6 -> {
                    r6 = input.decodeSerializableElement(
                        descriptor,
                        6,
                        RttConfigSerializer,
                        r6
                    )
                    flags = flags or 64
                }
                7 -> {
                    r7 = input.decodeSerializableElement(
                        descriptor,
                        7,
                        InitConfig.childSerializers[7],
                        r7
                    )
                    flags = flags or 128
                }
                8 -> {
                    r8 = input.decodeSerializableElement(
                        descriptor,
                        8,
                        DataSyncConfigSerializer,
                        r8
                    )
                    flags = flags or 256
                }
                9 -> {
                    // The nullable read lets an explicit null in the input store null in r9 while
                    // still setting bit 512. A null value and an absent element therefore differ
                    // only in flags.
                    r9 = input.decodeNullableSerializableElement(
                        descriptor,
                        9,
                        InitConfig.childSerializers[9],
                        r9
                    )
                    flags = flags or 512
                }
                10 -> {
                    r10 = input.decodeSerializableElement(
                        descriptor,
                        10,
                        StorageSecurityConfigSerializer,
                        r10
                    )
                    flags = flags or 1024
                }
                11 -> {
                    r11 = input.decodeSerializableElement(
                        descriptor,
                        11,
                        NetworkRequestConfigSerializer,
                        r11
                    )
                    flags = flags or 2048
                }
                12 -> {
                    r12 = input.decodeSerializableElement(
                        descriptor,
                        12,
                        UserRegistrationConfigSerializer,
                        r12
                    )
                    flags = flags or 4096
                }
                13 -> {
                    r13 = input.decodeSerializableElement(
                        descriptor,
                        13,
                        EnvironmentConfigSerializer,
                        r13
                    )
                    flags = flags or 8192
                }
                else -> throw UnknownFieldException(i)
            }
        }

        input.endStructure(descriptor)
        // The arguments are the mask followed by r0 to r13 in element index order.
        return InitConfig(
            flags,
            r0,
            r1,
            r2,
            r3,
            r4,
            r5,
            r6,
            r7,
            r8,
            r9,
            r10,
            r11,
            r12,
            r13
        )
    }

    override fun serialize(encoder: Encoder, value: InitConfig) {
        val output = encoder.beginStructure(descriptor)
        // appId is written unconditionally, as the one required element.
        output.encodeStringElement(descriptor, 0, value.appId)
        // Running on the companion brings childSerializers into scope unqualified for the calls
        // below.
        InitConfig.run {
            // Each optional element is written when the format asks for defaults through
            // shouldEncodeElementDefault, or when the value is unequal by != to a freshly built
            // default. Otherwise the element is left out, and a decoder then sees it as absent
            // with its flag bit clear.
            if (output.shouldEncodeElementDefault(descriptor, 1) ||
                value.dataCenter != RegionConstants.defaultRegion
            ) {
                output.encodeSerializableElement(
                    descriptor,
                    1,
                    childSerializers[1],
                    value.dataCenter
                )
            }
            // CardConfig(), RttConfig(), ActivityTracker(), DataSyncConfig(),
            // UserRegistrationConfig() and EnvironmentConfig() below are compared the same way,
            // each built with no arguments.
            if (output.shouldEncodeElementDefault(descriptor, 2) || value.cardConfig != CardConfig()) {
                output.encodeSerializableElement(
                    descriptor,
                    2,
                    CardConfigSerializer,
                    value.cardConfig
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 3) || value.pushConfig != PushConfig.createDefault()) {
                output.encodeSerializableElement(
                    descriptor,
                    3,
                    PushConfigSerializer,
                    value.pushConfig
                )
            }
            // The default here is a LogConfig built inline from the arguments shown. If it differs
            // from what InitConfig uses for an absent element, a value equal to it is dropped on
            // encoding and comes back changed after a round trip.
            if (output.shouldEncodeElementDefault(descriptor, 4) || value.logConfig != LogConfig(3, false)) {
                output.encodeSerializableElement(
                    descriptor,
                    4,
                    CampaignMapper,
                    value.logConfig
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 5) ||
                value.trackingConfig != ScreenTrackingConfigFactory.createDefault()
            ) {
                output.encodeSerializableElement(
                    descriptor,
                    5,
                    childSerializers[5],
                    value.trackingConfig
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 6) || value.rtt != RttConfig()) {
                output.encodeSerializableElement(
                    descriptor,
                    6,
                    RttConfigSerializer,
                    value.rtt
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 7) || value.inApp != ActivityTracker()) {
                output.encodeSerializableElement(
                    descriptor,
                    7,
                    childSerializers[7],
                    value.inApp
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 8) || value.dataSync != DataSyncConfig()) {
                output.encodeSerializableElement(
                    descriptor,
                    8,
                    DataSyncConfigSerializer,
                    value.dataSync
                )
            }
            // integrationPartner is compared with null rather than with a built object, so any
            // non-null partner is written, and null is written only when the format encodes
            // defaults.
            if (output.shouldEncodeElementDefault(descriptor, 9) || value.integrationPartner != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    9,
                    childSerializers[9],
                    value.integrationPartner
                )
            }
            // The comparison default comes from StorageSecurityConfig.createDefault(), which wraps
            // StorageEncryptionConfig.createDefault().
            if (output.shouldEncodeElementDefault(descriptor, 10) ||
                value.storageSecurityConfig != StorageSecurityConfig.createDefault()
            ) {
                output.encodeSerializableElement(
                    descriptor,
                    10,
                    StorageSecurityConfigSerializer,
                    value.storageSecurityConfig
                )
            }
            // When this element is written, the nested security and authorization configs are
            // emitted in full, keys included, because their serializers skip no element.
            if (output.shouldEncodeElementDefault(descriptor, 11) ||
                value.networkRequestConfig != NetworkRequestConfig.createDefault()
            ) {
                output.encodeSerializableElement(
                    descriptor,
                    11,
                    NetworkRequestConfigSerializer,
                    value.networkRequestConfig
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 12) ||
                value.userRegistrationConfig != UserRegistrationConfig()
            ) {
                output.encodeSerializableElement(
                    descriptor,
                    12,
                    UserRegistrationConfigSerializer,
                    value.userRegistrationConfig
                )
            }
            if (output.shouldEncodeElementDefault(descriptor, 13) ||
                value.environmentConfig != EnvironmentConfig()
            ) {
                output.encodeSerializableElement(
                    descriptor,
                    13,
                    EnvironmentConfigSerializer,
                    value.environmentConfig
                )
            }
        }
        // endStructure closes what beginStructure opened and must run once, after every element
        // write.
        output.endStructure(descriptor)
    }
}
