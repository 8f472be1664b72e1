package app.encoding

import app.cards2.PayloadFunction
import kotlin.jvm.internal.j_2
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import requests.PlatformRequest

/**
 * Request bodies; kind 16 is the v1/cards/get body: query params, the device's unique id and the
 * ids of the cards stored on the device.
 */
class CodewordEncoder(@JvmField val kind: Int) {
    fun encode(request: PlatformRequest): JsonObject = buildJsonObject {
        put("query_params", j_2.y1(request.defaultParams.json))
        put("unique_id", request.uniqueId)
        putJsonArray("card_ids", PayloadFunction(request, 0))
    }
}
