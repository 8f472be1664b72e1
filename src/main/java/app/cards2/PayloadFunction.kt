/*
 * Runs one of eight bodies chosen by kind, casting target and value to the types that body
 * expects; a mismatched type throws ClassCastException. Kinds 0 and 3 to 6 copy fields of target
 * into a JsonArrayBuilder or EventAttributes passed as value. Kinds 1 and 2 update state on
 * target, and the remaining kind only logs.
 */
package app.cards2

import app.auth.AuthorizationHandler
import app.auth.AuthorizationMessage
import app.callbacks.CompletionHandler
import app.callbacks.CompletionLogMessage
import sdk.SdkUtils
import app.config2.Attribute
import app.config2.Event
import app.datamap.EventAttributes
import app.device.AdvertisingIdProvider
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.add
import requests.PlatformRequest as CardsGetRequest
import analytics.UserSession
import taskmanager.Job
import taskmanager.JobLogSupplier
import taskmanager.TaskHandler
import core.tasks.InAppUtils
import org.json.JSONObject
import kotlin.jvm.internal.j_2

/**
 * target and kind are fixed at construction; only value changes between calls.
 */
class PayloadFunction(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Unit {
    override operator fun invoke(value: Any?) {
        // kind selects which body runs against target
        when (kind) {
            0 -> with(target as CardsGetRequest) {
                val envelopeSource = value as JsonArrayBuilder
                // Ids are added in list order and duplicates are kept.
                cardIds.forEach { item ->
                    envelopeSource.add(item)
                }
            }
            // Stores value as the token; only when auth sync is enabled does it also mark the
            // token as sent and reset retryCount to 0.
            1 -> with(target as AuthorizationHandler) {
                val source = value as String
                sdkInstance.logger.log(4, message = AuthorizationMessage(target, 20))
                token = source
                if (SdkUtils.isAuthSyncEnabled) {
                    tokenSent.update(true)
                    retryCount.update(0)
                }
            }
            2 -> with(target as TaskHandler) {
                val job = value as Job
                logger.log(message = JobLogSupplier(target, job, 4))
                // The job's tag is freed after logging, so its tag is no longer in runningTags.
                runningTags.remove(job.tag)
            }
            3 -> with(target as Attribute) {
                val source = value as EventAttributes
                // put takes the value first and the key second; this.value is the Attribute's own
                // value, not the invoke argument.
                source.put(name, "name")
                source.put(this.value, "value")
                source.put(InAppUtils.getDataType(this.value).toString(), "datatype")
            }
            4 -> with(target as Event) {
                val envelope = value as EventAttributes
                envelope.put(name, "eventName")
                envelope.put(attributes, "eventAttributes")
                envelope.put(AdvertisingIdProvider.transformAttributes(attributes), "eventAttributeTransformed")
                envelope.put(isInteractiveEvent, "isInteractive")
                // summary is wrapped in a new JSONObject before being stored under "datapoint".
                envelope.put(JSONObject(summary), "datapoint")
            }
            5 -> with(target as UserSession) {
                val variantData = value as EventAttributes
                variantData.put(sessionId, "sessionId")
                variantData.put(startTime, "startTime")
                // "source" is written only when the call returns non-null; otherwise the key is
                // left out.
                j_2.z1(source)?.let { variantData.put(it, "source") }
            }
            6 -> with(target as Map<*, *>) {
                val envelopeSource = value as EventAttributes
                // The whole map is stored as a single entry under "identities".
                envelopeSource.put(target, "identities")
            }
            else -> with(target as CompletionHandler) {
                // The cast accepts null because Void is nullable; the value itself is unused.
                value as Void?
                sdkInstance.logger.log(message = CompletionLogMessage(target, 17))
            }
        }
    }
}
