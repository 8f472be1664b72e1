/*
 * Sends three card API calls, each built and sent in the same way. Each call builds an endpoint
 * from PushUtils.buildBaseUri, creates a request from apiContext's sdkInstance and query params,
 * attaches a JSON payload, and executes it through BitmapRequest. Any Throwable raised while
 * building or sending is logged and replaced by a FailureResponse, so callers get
 * ObjectPayload(null) rather than an exception. Two methods report only success or failure through
 * ObjectPayloadAlt(true), while the third parses the response's "data" object into a SyncPayload.
 * The only state is apiContext and a CardParser built once, whose logger the parsing path reuses.
 */
package app.cards2

import app.logger.LogDispatcher
import app.core.CardJsonUtils
import sdk.SdkUtils
import app.config2.ObjectPayload
import app.config2.ObjectPayloadAlt
import app.config2.PayloadValue
import app.config2.SdkInstance
import de.CardParser
import app.encoding.CodewordEncoder
import json.CampaignAttributes
import app.json.JsonBuilder
import json.JsonElements
import de.CardParserMessage as ParserLogMessage
import app.network.NetworkResponse as ApiResponse
import app.network.ErrorResponse as FailureResponse
import app.network.SuccessResponse
import app.push.PushUtils
import requests.PlatformRequest as CardsGetRequest
import requests.SyncDataProvider as CardsRequest
import crypto.BitmapRequest
import app.card.SyncPayload
import androidx.fragment.app.g0_2
import kotlin.jvm.internal.j_2
import org.json.JSONArray
import org.json.JSONObject

/**
 * The sdkInstance constructor parameter is used only to build cardParser; every request reads
 * apiContext.sdkInstance instead.
 */
class CardRepository(
    val apiContext: ApiManager,
    sdkInstance: SdkInstance,
) : CardsApi {

    /**
     * Its logger is reused by createDeleteCardsRequest, both for the parser made per response and
     * for logging parse failures.
     */
    val cardParser = CardParser(sdkInstance.logger, 1)

    override fun createSyncCardsRequest(request: CardsRequest): PayloadValue {
        val sdkInstance = apiContext.sdkInstance
        // The try covers endpoint, payload and execution, so a failure while building the payload
        // also ends up as a logged FailureResponse.
        val apiOutcome: ApiResponse = try {
            // This method posts to "v1/cards/user/delete".
            val endpoint = PushUtils.buildBaseUri(sdkInstance)
                .appendEncodedPath("v1/cards/user/delete")
                .build()

            val remoteCall = PushUtils.createRequest(
                endpoint,
                apiContext.sdkInstance,
                request.networkConfig,
                apiContext.queryParams,
                true,
            )
            // The body carries request_id, data built by JsonBodyBuilder(request, 0), and
            // query_params taken from request.baseParams.json.
            val body = JsonBuilder()
            body.put("request_id", JsonElements.primitive(request.requestId()))
            com.bumptech.glide.d_2.T(body, "data", JsonBodyBuilder(request, 0))
            body.put("query_params", j_2.y1(request.baseParams.json))
            remoteCall.payload = body.build()
            BitmapRequest(remoteCall.build(), sdkInstance).execute()
        } catch (throwable: Throwable) {
            apiContext.sdkInstance.logger.log(
                1,
                throwable,
                message = CardsLogMessage(apiContext, 0),
            )
            FailureResponse(-100, "")
        }

        // The response body is ignored, so the caller learns only whether the call succeeded; any
        // other response type ends in a throw.
        return when (apiOutcome) {
            is SuccessResponse -> ObjectPayloadAlt(true)
            is FailureResponse -> ObjectPayload(null)
            else -> throw g0_2()
        }
    }

    override fun createSyncStatsRequest(request: CardsRequest): PayloadValue {
        val sdkInstance = apiContext.sdkInstance
        val apiOutcome: ApiResponse = try {
            // This method posts to "v1/cards/user".
            val endpoint = PushUtils.buildBaseUri(sdkInstance)
                .appendEncodedPath("v1/cards/user")
                .build()

            val remoteCall = PushUtils.createRequest(
                endpoint,
                apiContext.sdkInstance,
                request.networkConfig,
                apiContext.queryParams,
                true,
            )
            // A linkedMapOf keeps the keys in insertion order. request.data must be a JSONArray,
            // otherwise the cast throws inside the try and the result is ObjectPayload(null).
            remoteCall.payload = CampaignAttributes(
                linkedMapOf(
                    "request_id" to JsonElements.primitive(request.requestId()),
                    "unique_id" to JsonElements.primitive(request.uniqueId),
                    "query_params" to j_2.y1(request.baseParams.json),
                    "data" to j_2.w1(request.data as JSONArray),
                ),
            )
            BitmapRequest(remoteCall.build(), sdkInstance).execute()
        } catch (throwable: Throwable) {
            apiContext.sdkInstance.logger.log(
                1,
                throwable,
                message = CardsLogMessage(apiContext, 1),
            )
            FailureResponse(-100, "")
        }

        return when (apiOutcome) {
            is SuccessResponse -> ObjectPayloadAlt(true)
            is FailureResponse -> ObjectPayload(null)
            else -> throw g0_2()
        }
    }

    override fun createDeleteCardsRequest(request: CardsGetRequest): PayloadValue {
        val sdkInstance = apiContext.sdkInstance
        val apiOutcome: ApiResponse = try {
            // This method posts to "v1/cards/get".
            val endpoint = PushUtils.buildBaseUri(sdkInstance)
                .appendEncodedPath("v1/cards/get")
                .build()

            val remoteCall = PushUtils.createRequest(
                endpoint,
                apiContext.sdkInstance,
                request.networkConfig,
                apiContext.queryParams,
                SdkUtils.isAuthSyncEnabled,
            )
            remoteCall.payload = CodewordEncoder(16).encode(request)
            BitmapRequest(remoteCall.build(), sdkInstance).execute()
        } catch (throwable: Throwable) {
            apiContext.sdkInstance.logger.log(
                1,
                throwable,
                message = CardsLogMessage(apiContext, 2),
            )
            FailureResponse(-100, "")
        }

        // A second try wraps parsing, so missing keys, malformed JSON and even the throw in the
        // else branch are logged and return ObjectPayload(null).
        return try {
            return when (apiOutcome) {
                is FailureResponse -> ObjectPayload(null)
                is SuccessResponse -> {
                    // getJSONObject and getJSONArray throw when "data", "card_categories",
                    // "sync_intervals", "deleted_card_ids" or "cards" is absent; only
                    // "show_all_tab" is optional and defaults to false.
                    val dataEnvelope = JSONObject(apiOutcome.body).getJSONObject("data")
                    // A fresh parser is made for each response, sharing cardParser's logger.
                    val parser = CardParser(cardParser.logger, 0)
                    // deleted_card_ids pass through toSet, so duplicate ids collapse into one
                    // entry.
                    ObjectPayloadAlt(
                        SyncPayload(
                            dataEnvelope.getJSONArray("card_categories"),
                            CardJsonUtils.syncIntervalFromJson(dataEnvelope.getJSONObject("sync_intervals")),
                            com.bumptech.glide.c_2.G(dataEnvelope.getJSONArray("deleted_card_ids")).toSet(),
                            parser
                                .cardDataFromJson(dataEnvelope.getJSONArray("cards")),
                            dataEnvelope.optBoolean("show_all_tab", false),
                            CardParser.parseAccessibilityMap(dataEnvelope),
                        ),
                    )
                }
                else -> throw g0_2()
            }
        } catch (throwable: Throwable) {
            LogDispatcher.dispatch(cardParser.logger, 1, throwable, null, ParserLogMessage(cardParser, 5), 4)
            ObjectPayload(null)
        }
    }
}
