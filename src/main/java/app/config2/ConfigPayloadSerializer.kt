/*
 * Converts ConfigPayload to and from a structured format under kotlinx.serialization, using 36
 * short element keys that are all optional. The descriptor, childSerializers, the slot variables
 * in deserialize and the checks in serialize all follow one index order, so element i means the
 * same field in all four places. Decoding collects whatever elements arrive and records each one
 * in a presence bitmask split across two Int values. It then passes both masks and the collected
 * values to ConfigPayload's constructor. Encoding walks the elements in index order and writes one
 * only when the format asks for defaults or the value differs from the literal it is compared
 * against.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.config2

import sdk.config.DefaultSdkConfig.Companion.defaultTracker
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The opt-in is needed because GeneratedSerializer and PluginGeneratedSerialDescriptor belong to
 * the library's internal serialization API.
 */
@OptIn(InternalSerializationApi::class)
object ConfigPayloadSerializer : GeneratedSerializer<ConfigPayload> {
    /**
     * Declares the 36 elements in index order, and the size argument must equal the number of
     * addElement calls. Every element is optional, so decoding never fails because a key is
     * missing. The names given here are the keys the format reads and writes.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.moengage.core.internal.model.ConfigPayload", this, 36).apply {
            // Element 0's position, not its key, ties it to slot0, to bit 1 of the first mask and
            // to the appState check in serialize; moving a line here shifts every later index.
            addElement("a_s", isOptional = true)
            addElement("i_s", isOptional = true)
            addElement("g_s", isOptional = true)
            addElement("in_s", isOptional = true)
            addElement("d_t", isOptional = true)
            addElement("p_f_s", isOptional = true)
            addElement("s_log", isOptional = true)
            addElement("d_s_r_i", isOptional = true)
            addElement("p_f_t", isOptional = true)
            addElement("e_b_c", isOptional = true)
            addElement("m_s_t", isOptional = true)
            addElement("b_e", isOptional = true)
            addElement("f_e", isOptional = true)
            addElement("u_a_c_t", isOptional = true)
            addElement("b_uid_r", isOptional = true)
            addElement("dt_s_t", isOptional = true)
            addElement("s_i_d", isOptional = true)
            addElement("src_ext", isOptional = true)
            addElement("log_level", isOptional = true)
            addElement("b_ua", isOptional = true)
            addElement("c_s", isOptional = true)
            addElement("in_st_s", isOptional = true)
            addElement("pt_w_o", isOptional = true)
            addElement("w_e", isOptional = true)
            addElement("b_m_d_s_i", isOptional = true)
            addElement("gzip", isOptional = true)
            addElement("r_c_s_i", isOptional = true)
            addElement("r_a_b_m_r_c", isOptional = true)
            addElement("a_c_i_s", isOptional = true)
            addElement("a_c_d_s_i", isOptional = true)
            addElement("u_i_s", isOptional = true)
            addElement("ce_kmm", isOptional = true)
            addElement("cr_trk", isOptional = true)
            addElement("cr_c_t", isOptional = true)
            // Index 34 is the only map-valued element, and index 35 below is the last one, so a
            // new element would take index 36 and the size argument above would have to grow with
            // it.
            addElement("pg_b_o", isOptional = true)
            addElement("ac_s", isOptional = true)
        }

    /**
     * Returns one serializer per element in descriptor order. Scalars use the built-in String,
     * Long and Int serializers. Each collection element takes its serializer from
     * ConfigPayload.childSerializers at the same index, and the !! requires that entry to be
     * non-null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        Long.serializer(),
        Long.serializer(),
        Int.serializer(),
        Long.serializer(),
        ConfigPayload.childSerializers[11]!!,
        ConfigPayload.childSerializers[12]!!,
        Long.serializer(),
        ConfigPayload.childSerializers[14]!!,
        Long.serializer(),
        Long.serializer(),
        ConfigPayload.childSerializers[17]!!,
        String.serializer(),
        ConfigPayload.childSerializers[19]!!,
        String.serializer(),
        String.serializer(),
        ConfigPayload.childSerializers[22]!!,
        ConfigPayload.childSerializers[23]!!,
        Long.serializer(),
        String.serializer(),
        Long.serializer(),
        Int.serializer(),
        String.serializer(),
        Long.serializer(),
        ConfigPayload.childSerializers[30]!!,
        String.serializer(),
        String.serializer(),
        Long.serializer(),
        ConfigPayload.childSerializers[34]!!,
        String.serializer()
    )

    /**
     * The suppression covers the casts of ConfigPayload.childSerializers entries to
     * KSerializer<Set<String>> and KSerializer<Map<String, Set<String>>>, which the language
     * cannot check at runtime because of type erasure.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ConfigPayload {
        // Reads the descriptor property once into a local that every decode call in the loop uses.
        val descriptor = descriptor
        // Opens the structure; every element read goes through input until endStructure closes it
        // after the loop.
        val input = decoder.beginStructure(descriptor)
        val serializers = ConfigPayload.childSerializers
        // index holds presence bits for elements 0 to 31, where bit i is 1 shl i, and index2 holds
        // them for elements 32 to 35, where the bit is i minus 32. For example, input carrying
        // only log_level and ac_s ends with index 262144 (1 shl 18) and index2 8.
        var index = 0
        var index2 = 0
        // Slots start as null for strings and collections and as 0 for numbers. An element that
        // never arrives keeps that start value, and its bit stays clear in the mask handed to the
        // constructor.
        var slot0: String? = null
        var slot1: String? = null
        var slot2: String? = null
        var slot3: String? = null
        var slot4: String? = null
        var slot5: String? = null
        var slot6: String? = null
        var slot7 = 0L
        var slot8 = 0L
        var slot9 = 0
        var slot10 = 0L
        var slot11: Set<String>? = null
        var slot12: Set<String>? = null
        var slot13 = 0L
        var slot14: Set<String>? = null
        var slot15 = 0L
        var slot16 = 0L
        var slot17: Set<String>? = null
        var slot18: String? = null
        var slot19: Set<String>? = null
        var slot20: String? = null
        var slot21: String? = null
        var slot22: Set<String>? = null
        var slot23: Set<String>? = null
        var slot24 = 0L
        var slot25: String? = null
        var slot26 = 0L
        var slot27 = 0
        var slot28: String? = null
        var slot29 = 0L
        var slot30: Set<String>? = null
        var slot31: String? = null
        var slot32: String? = null
        var slot33 = 0L
        var slot34: Map<String, Set<String>>? = null
        var slot35: String? = null
        var continueDecoding = true
        // The decoder chooses the order, so elements may arrive in any order. A key that repeats
        // overwrites the earlier scalar value, and its bit, already set, stays set.
        while (continueDecoding) {
            // -1 is the library's DECODE_DONE value and ends the loop; any index outside 0 to 35
            // throws UnknownFieldException.
            when (val elementIndex = input.decodeElementIndex(descriptor)) {
                -1 -> continueDecoding = false
                // Each branch stores the decoded value in the slot with the same index and ORs in
                // that index's bit.
                0 -> {
                    slot0 = input.decodeStringElement(descriptor, 0)
                    index = index or 1
                }

                1 -> {
                    slot1 = input.decodeStringElement(descriptor, 1)
                    index = index or 2
                }

                2 -> {
                    slot2 = input.decodeStringElement(descriptor, 2)
                    index = index or 4
                }

                3 -> {
                    slot3 = input.decodeStringElement(descriptor, 3)
                    index = index or 8
                }

                4 -> {
                    slot4 = input.decodeStringElement(descriptor, 4)
                    index = index or 16
                }

                5 -> {
                    slot5 = input.decodeStringElement(descriptor, 5)
                    index = index or 32
                }

                6 -> {
                    slot6 = input.decodeStringElement(descriptor, 6)
                    index = index or 64
                }

                7 -> {
                    slot7 = input.decodeLongElement(descriptor, 7)
                    index = index or 128
                }

                8 -> {
                    slot8 = input.decodeLongElement(descriptor, 8)
                    index = index or 256
                }

                9 -> {
                    slot9 = input.decodeIntElement(descriptor, 9)
                    index = index or 512
                }

                10 -> {
                    slot10 = input.decodeLongElement(descriptor, 10)
                    index = index or 1024
                }

                11 -> {
                    // The current slot is passed as the previous value, so when a key repeats the
                    // element serializer receives the earlier set and may merge it or replace it.
                    slot11 = input.decodeSerializableElement(
                        descriptor,
                        11,
                        serializers[11] as KSerializer<Set<String>>,
                        slot11
                    )
                    index = index or 2048
                }

                12 -> {
                    slot12 = input.decodeSerializableElement(
                        descriptor,
                        12,
                        serializers[12] as KSerializer<Set<String>>,
                        slot12
                    )
                    index = index or 4096
                }

                13 -> {
                    slot13 = input.decodeLongElement(descriptor, 13)
                    index = index or 8192
                }

                14 -> {
                    slot14 = input.decodeSerializableElement(
                        descriptor,
                        14,
                        serializers[14] as KSerializer<Set<String>>,
                        slot14
                    )
                    index = index or 16384
                }

                15 -> {
                    slot15 = input.decodeLongElement(descriptor, 15)
                    index = index or 32768
                }

                16 -> {
                    slot16 = input.decodeLongElement(descriptor, 16)
                    index = index or 65536
                }

                17 -> {
                    slot17 = input.decodeSerializableElement(
                        descriptor,
                        17,
                        serializers[17] as KSerializer<Set<String>>,
                        slot17
                    )
                    index = index or 131072
                }

                18 -> {
                    slot18 = input.decodeStringElement(descriptor, 18)
                    index = index or 262144
                }

                19 -> {
                    slot19 = input.decodeSerializableElement(
                        descriptor,
                        19,
                        serializers[19] as KSerializer<Set<String>>,
                        slot19
                    )
                    index = index or 524288
                }

                20 -> {
                    slot20 = input.decodeStringElement(descriptor, 20)
                    index = index or 1048576
                }

                21 -> {
                    slot21 = input.decodeStringElement(descriptor, 21)
                    index = index or 2097152
                }

                22 -> {
                    slot22 = input.decodeSerializableElement(
                        descriptor,
                        22,
                        serializers[22] as KSerializer<Set<String>>,
                        slot22
                    )
                    index = index or 4194304
                }

                23 -> {
                    slot23 = input.decodeSerializableElement(
                        descriptor,
                        23,
                        serializers[23] as KSerializer<Set<String>>,
                        slot23
                    )
                    index = index or 8388608
                }

                24 -> {
                    slot24 = input.decodeLongElement(descriptor, 24)
                    index = index or 16777216
                }

                25 -> {
                    slot25 = input.decodeStringElement(descriptor, 25)
                    index = index or 33554432
                }

                26 -> {
                    slot26 = input.decodeLongElement(descriptor, 26)
                    index = index or 67108864
                }

                27 -> {
                    slot27 = input.decodeIntElement(descriptor, 27)
                    index = index or 134217728
                }

                28 -> {
                    slot28 = input.decodeStringElement(descriptor, 28)
                    index = index or 268435456
                }

                29 -> {
                    slot29 = input.decodeLongElement(descriptor, 29)
                    index = index or 536870912
                }

                30 -> {
                    slot30 = input.decodeSerializableElement(
                        descriptor,
                        30,
                        serializers[30] as KSerializer<Set<String>>,
                        slot30
                    )
                    index = index or 1073741824
                }

                31 -> {
                    slot31 = input.decodeStringElement(descriptor, 31)
                    // Element 31 needs bit 31, which is the sign bit of an Int, so the mask goes
                    // negative once this element is read; Int.MIN_VALUE equals 1 shl 31.
                    index = index or Int.MIN_VALUE
                }

                // The first Int has no bits left after bit 31, so elements 32 to 35 record their
                // presence in index2, starting again at the value 1.
                32 -> {
                    slot32 = input.decodeStringElement(descriptor, 32)
                    index2 = index2 or 1
                }

                33 -> {
                    slot33 = input.decodeLongElement(descriptor, 33)
                    index2 = index2 or 2
                }

                34 -> {
                    // Element 34 is decoded as Map<String, Set<String>>, again passing the slot's
                    // earlier value.
                    slot34 = input.decodeSerializableElement(
                        descriptor,
                        34,
                        serializers[34] as KSerializer<Map<String, Set<String>>>,
                        slot34
                    )
                    index2 = index2 or 4
                }

                35 -> {
                    slot35 = input.decodeStringElement(descriptor, 35)
                    index2 = index2 or 8
                }

                else -> throw UnknownFieldException(elementIndex)
            }
        }
        // Lets the decoder finish the structure after DECODE_DONE and before the object is built.
        input.endStructure(descriptor)
        // The two masks come first and the 36 slots follow in element order. This positional call
        // relies on that order matching ConfigPayload's constructor parameters.
        return ConfigPayload(
            index,
            index2,
            slot0,
            slot1,
            slot2,
            slot3,
            slot4,
            slot5,
            slot6,
            slot7,
            slot8,
            slot9,
            slot10,
            slot11,
            slot12,
            slot13,
            slot14,
            slot15,
            slot16,
            slot17,
            slot18,
            slot19,
            slot20,
            slot21,
            slot22,
            slot23,
            slot24,
            slot25,
            slot26,
            slot27,
            slot28,
            slot29,
            slot30,
            slot31,
            slot32,
            slot33,
            slot34,
            slot35
        )
    }

    /**
     * Each element is written when shouldEncodeElementDefault returns true (the format decides
     * this per element) or when the value differs from the literal it is compared with. Otherwise
     * the element is left out, and a reader sees it as absent.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: ConfigPayload) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        // Only the collection and map elements use this array; scalar elements go through the
        // typed encode calls.
        val serializers = ConfigPayload.childSerializers
        // For example, an appState of "allowed" is skipped unless the format forces defaults,
        // while "blocked" is written under a_s.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.appState != "allowed") {
            output.encodeStringElement(descriptor, 0, value.appState)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.inAppState != "allowed") {
            output.encodeStringElement(descriptor, 1, value.inAppState)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.geofenceState != "allowed") {
            output.encodeStringElement(descriptor, 2, value.geofenceState)
        }
        // The compared literal differs from element to element: pushAmpState is left out when it
        // equals "blocked", not "allowed".
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.pushAmpState != "blocked") {
            output.encodeStringElement(descriptor, 3, value.pushAmpState)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.rttState != "blocked") {
            output.encodeStringElement(descriptor, 4, value.rttState)
        }
        if (output.shouldEncodeElementDefault(
                descriptor,
                5
            ) || value.periodicFlushState != "allowed"
        ) {
            output.encodeStringElement(descriptor, 5, value.periodicFlushState)
        }
        if (output.shouldEncodeElementDefault(
                descriptor,
                6
            ) || value.remoteLoggingState != "blocked"
        ) {
            output.encodeStringElement(descriptor, 6, value.remoteLoggingState)
        }
        // For example, a dataSyncRetryInterval of 1800 is left out, and 900 is written as d_s_r_i.
        if (output.shouldEncodeElementDefault(
                descriptor,
                7
            ) || value.dataSyncRetryInterval != 1800L
        ) {
            output.encodeLongElement(descriptor, 7, value.dataSyncRetryInterval)
        }
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.periodicFlushTime != 60L) {
            output.encodeLongElement(descriptor, 8, value.periodicFlushTime)
        }
        // eventBatchCount and reportAddMaxRetryCount are the only Int elements and use
        // encodeIntElement, which matches Int.serializer at indices 9 and 27.
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.eventBatchCount != 30) {
            output.encodeIntElement(descriptor, 9, value.eventBatchCount)
        }
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.pushAmpSyncDelay != 10800L) {
            output.encodeLongElement(descriptor, 10, value.pushAmpSyncDelay)
        }
        // The != check uses Set equality, so any empty set counts as the default and is left out,
        // whatever its implementation; a set with one entry is written with serializers[11].
        if (output.shouldEncodeElementDefault(
                descriptor,
                11
            ) || value.blackListedEvents != emptySet<String>()
        ) {
            output.encodeSerializableElement(
                descriptor,
                11,
                serializers[11] as KSerializer<Set<String>>,
                value.blackListedEvents
            )
        }
        if (output.shouldEncodeElementDefault(
                descriptor,
                12
            ) || value.flushEvents != emptySet<String>()
        ) {
            output.encodeSerializableElement(
                descriptor,
                12,
                serializers[12] as KSerializer<Set<String>>,
                value.flushEvents
            )
        }
        if (output.shouldEncodeElementDefault(
                descriptor,
                13
            ) || value.userAttributeCacheTime != 43200L
        ) {
            output.encodeLongElement(descriptor, 13, value.userAttributeCacheTime)
        }
        if (output.shouldEncodeElementDefault(
                descriptor,
                14
            ) || value.blockUniqueIdRegex != emptySet<String>()
        ) {
            output.encodeSerializableElement(
                descriptor,
                14,
                serializers[14] as KSerializer<Set<String>>,
                value.blockUniqueIdRegex
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 15) || value.rttSyncTime != 10800L) {
            output.encodeLongElement(descriptor, 15, value.rttSyncTime)
        }
        if (output.shouldEncodeElementDefault(
                descriptor,
                16
            ) || value.sessionInActiveDuration != 1800L
        ) {
            output.encodeLongElement(descriptor, 16, value.sessionInActiveDuration)
        }
        if (output.shouldEncodeElementDefault(descriptor, 17) || value.sourceIdentifiers != emptySet<String>()) {
            output.encodeSerializableElement(
                descriptor,
                17,
                serializers[17] as KSerializer<Set<String>>,
                value.sourceIdentifiers
            )
        }
        // logLevel is left out when it equals "no_log".
        if (output.shouldEncodeElementDefault(descriptor, 18) || value.logLevel != "no_log") {
            output.encodeStringElement(descriptor, 18, value.logLevel)
        }
        if (output.shouldEncodeElementDefault(descriptor, 19) || value.blackListedUserAttributes != emptySet<String>()) {
            output.encodeSerializableElement(
                descriptor,
                19,
                serializers[19] as KSerializer<Set<String>>,
                value.blackListedUserAttributes
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 20) || value.cardState != "blocked") {
            output.encodeStringElement(descriptor, 20, value.cardState)
        }
        if (output.shouldEncodeElementDefault(
                descriptor,
                21
            ) || value.inAppsStatsLoggingState != "allowed"
        ) {
            output.encodeStringElement(descriptor, 21, value.inAppsStatsLoggingState)
        }
        if (output.shouldEncodeElementDefault(
                descriptor,
                22
            ) || value.whitelistedOEMs != emptySet<String>()
        ) {
            output.encodeSerializableElement(
                descriptor,
                22,
                serializers[22] as KSerializer<Set<String>>,
                value.whitelistedOEMs
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 23) || value.whitelistedEvents != emptySet<String>()) {
            output.encodeSerializableElement(
                descriptor,
                23,
                serializers[23] as KSerializer<Set<String>>,
                value.whitelistedEvents
            )
        }
        if (output.shouldEncodeElementDefault(
                descriptor,
                24
            ) || value.backgroundModeDataSyncInterval != 43200L
        ) {
            output.encodeLongElement(descriptor, 24, value.backgroundModeDataSyncInterval)
        }
        if (output.shouldEncodeElementDefault(descriptor, 25) || value.gzipState != "blocked") {
            output.encodeStringElement(descriptor, 25, value.gzipState)
        }
        // For example, a syncInterval of 604800 equals the literal and is left out, while 86400 is
        // written under r_c_s_i.
        if (output.shouldEncodeElementDefault(descriptor, 26) || value.syncInterval != 604800L) {
            output.encodeLongElement(descriptor, 26, value.syncInterval)
        }
        if (output.shouldEncodeElementDefault(
                descriptor,
                27
            ) || value.reportAddMaxRetryCount != 1000
        ) {
            output.encodeIntElement(descriptor, 27, value.reportAddMaxRetryCount)
        }
        if (output.shouldEncodeElementDefault(
                descriptor,
                28
            ) || value.isInstantAppCloseSyncEnabled != "blocked"
        ) {
            output.encodeStringElement(descriptor, 28, value.isInstantAppCloseSyncEnabled)
        }
        // The literal here is 3, so only that exact delayedAppCloseSyncInterval is dropped.
        if (output.shouldEncodeElementDefault(
                descriptor,
                29
            ) || value.delayedAppCloseSyncInterval != 3L
        ) {
            output.encodeLongElement(descriptor, 29, value.delayedAppCloseSyncInterval)
        }
        if (output.shouldEncodeElementDefault(
                descriptor,
                30
            ) || value.userIdentifiers != emptySet<String>()
        ) {
            output.encodeSerializableElement(
                descriptor,
                30,
                serializers[30] as KSerializer<Set<String>>,
                value.userIdentifiers
            )
        }
        // Elements 31 to 35 are encoded like all the others; the split into two masks exists only
        // while decoding.
        if (output.shouldEncodeElementDefault(descriptor, 31) || value.conditionEvaluatorKmmState != "blocked") {
            output.encodeStringElement(descriptor, 31, value.conditionEvaluatorKmmState)
        }
        if (output.shouldEncodeElementDefault(descriptor, 32) || value.milaRenStatus != "allowed") {
            output.encodeStringElement(descriptor, 32, value.milaRenStatus)
        }
        if (output.shouldEncodeElementDefault(
                descriptor,
                33
            ) || value.milaRenCacheInterval != 5184000L
        ) {
            output.encodeLongElement(descriptor, 33, value.milaRenCacheInterval)
        }
        // gifBlackListedOEMs is compared with the imported defaultTracker rather than with an
        // empty value. Map equality decides this, so a map whose entries equal defaultTracker's is
        // left out.
        if (output.shouldEncodeElementDefault(descriptor, 34) || value.gifBlackListedOEMs != defaultTracker) {
            output.encodeSerializableElement(
                descriptor,
                34,
                serializers[34] as KSerializer<Map<String, Set<String>>>,
                value.gifBlackListedOEMs
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 35) || value.accessibilityStatus != "blocked") {
            output.encodeStringElement(descriptor, 35, value.accessibilityStatus)
        }
        // Closes the structure opened above; every element write has to happen before this call.
        output.endStructure(descriptor)
    }

    /**
     * ConfigPayload takes no type parameters, so there are no type-argument serializers to supply.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
