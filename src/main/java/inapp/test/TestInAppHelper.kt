/*
 * Moves test-session data between memory, the local database and the display step. syncTestInApp
 * runs fetchTestCampaigns then showPendingCampaigns, skipping both while a session is active; the
 * two share one lock, so they never touch storage at the same time. fetchTestCampaigns first
 * flushes in-memory test events through persistTestEvents. It then repeatedly bundles pending
 * events and campaign attributes into a campaign row and deletes those events.
 * showPendingCampaigns shows and deletes pending campaign rows until none remain or one fails.
 */
package inapp.test

import android.content.Context
import app.config2.ObjectPayload
import app.config2.SdkInstance
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import entity.CampaignRecord
import entity.EventRecord
import exceptions.ValidationException
import inapp.CampaignCache
import inapp.InAppStorage
import kotlin.jvm.internal.j_2
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import mapper.EntityMapper
import org.json.JSONObject
import sdk.SdkUtils
import inapp.CampaignCache as StorageProvider
import testmodel.CampaignPayload

internal class TestInAppHelper(private val sdkInstance: SdkInstance) {
    @JvmField val tag = "InApp_9.1.1_TestInAppHelper"
    /**
     * Remembers the attributes last bundled and is compared with freshly read attributes in
     * fetchTestCampaigns. It is only written inside the lock.
     */
    private var lastPayload: JsonObject? = null

    fun syncTestInApp(context: Context) {
        try {
            sdkInstance.logger.log {
                "$tag syncTestInApp(): Syncing TestInApp status."
            }
            val controller = CampaignCache.getController(sdkInstance)
            if (controller.isSessionActive) {
                sdkInstance.logger.log {
                    "$tag syncTestInApp(): Session is active, will not sync."
                }
                return
            }

            // Fetching before showing lets campaign rows written in this call be shown in the same
            // call.
            fetchTestCampaigns(context)
            showPendingCampaigns(context)
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$tag syncTestInApp() : " }
        }
    }

    private val lock = Any()

    fun fetchTestCampaigns(context: Context) {
        synchronized(lock) {
            try {
                // Returns quietly when the module is disabled, before any logging.
                if (CampaignCache.getRepository(context, sdkInstance).isModuleEnabled().not()) return
                sdkInstance.logger.log {
                    "$tag fetchTestCampaigns(): Will check if there is test campaign."
                }
                val storage = CampaignCache.getDatabase(context, sdkInstance)
                val session = storage.fetchSession()
                if (session == null) {
                    sdkInstance.logger.log { "$tag fetchTestCampaigns(): No test session found." }
                    return
                }
                // round off pending test events
                persistTestEvents(context)

                // Each pass writes one campaign row and deletes the events it used. The loop only
                // ends by return, for example on the pass after an attributes-only row, when
                // events are empty and the attributes equal lastPayload.
                while (true) {
                    val events = storage.getPendingEvents()
                    // Stored attributes of the campaign, converted to a JsonObject
                    val campaignAttributes = StorageProvider.getRepository(context, sdkInstance)
                        .localRepository
                        .getCampaignAttributes(session.campaignId)
                        ?.let { j_2.y1(it) }

                    if (events.isEmpty()) {
                        sdkInstance.logger.log {
                            "$tag fetchTestCampaigns() : Attributes: $campaignAttributes"
                        }

                        // With no events, null attributes stop the loop. A first non-null read, or
                        // any change from lastPayload, forces a new row; equal attributes stop the
                        // loop.
                        val shouldForceUpdate = when {
                            campaignAttributes == null -> false
                            lastPayload == null -> {
                                sdkInstance.logger.log { "$tag fetchTestCampaigns() : Attributes updated" }
                                true
                            }

                            campaignAttributes != lastPayload -> true

                            else -> false
                        }

                        if (shouldForceUpdate.not()) {
                            sdkInstance.logger.log { "$tag fetchTestCampaigns() : Attributes not updated" }
                            return
                        }

                        sdkInstance.logger.log { "$tag fetchTestCampaigns(): Attributes updated, will check for new payload." }
                    }
                    val sessionRecord = CampaignPayload(
                        campaignId = session.campaignId,
                        attributes = session.campaignAttributes,
                        events = events.map { EntityMapper.jsonToEvent(JSONObject(it.payload)) },
                        campaignAttributes = campaignAttributes
                    )
                    val payload = c_2.g(sessionRecord)
                    // Set before the database write, so a failed insert below still counts these
                    // attributes as seen.
                    lastPayload = campaignAttributes
                    sdkInstance.logger.log { "$tag fetchTestCampaigns(): Last Fetched Payload: $lastPayload" }

                    val entry = CampaignRecord(-1L, payload, SdkUtils.currentTime())
                    // -1 signals a failed write
                    if (storage.dao.insertCampaign(entry) == -1L) {
                        sdkInstance.logger.log(1) { "$tag fetchTestCampaigns() : Cannot insert campaign to database." }
                        return
                    }

                    // Events are deleted only after the campaign row is stored. If the delete
                    // fails, the row exists while the events stay pending.
                    if (storage.dao.deleteEvents(events) == -1L) {
                        sdkInstance.logger.log(1) { "$tag fetchTestCampaigns() : Cannot delete events from database." }
                        return
                    }
                }
            } catch (t: Throwable) {
                sdkInstance.logger.log(1, t) { "$tag fetchTestCampaigns() : " }
            }
        }
    }

    fun showPendingCampaigns(context: Context) {
        synchronized(lock) {
            try {
                if (CampaignCache.getRepository(context, sdkInstance).isModuleEnabled().not()) return

                sdkInstance.logger.log { "$tag showPendingCampaigns(): Showing Pending Campaigns." }

                val storage = CampaignCache.getDatabase(context, sdkInstance)

                // Repeats until a read returns no rows. Each shown row is deleted, so a batch that
                // fully succeeds is not read again.
                do {
                    val pendingCampaigns = storage.getPendingCampaigns()
                    if (pendingCampaigns.isEmpty()) {
                        sdkInstance.logger.log { "$tag showPendingCampaigns(): No Pending Campaigns remaining." }
                        return
                    }
                    for (pending in pendingCampaigns) {
                        sdkInstance.logger.log { "$tag showPendingCampaigns(): Test Campaign: ${pending.campaignId}" }
                        val testCampaignData = storage.showCampaign(context, pending.campaignId, pending.campaignPayload, buildDefaultAttributes())
                        // An ObjectPayload result stops everything and leaves this row and the
                        // remaining rows undeleted, so they are tried again on a later call.
                        if (testCampaignData is ObjectPayload) {
                            sdkInstance.logger.log(1) {
                                "$tag showPendingCampaigns(): Error While Showing Test Campaign."
                            }
                            return
                        }
                        storage.dao.deleteCampaign(pending)
                    }
                } while (true)
            } catch (t: Throwable) {
                // A ValidationException is logged without its stack trace; other failures include
                // it.
                if (t is ValidationException) {
                    sdkInstance.logger.log(1) { "$tag showPendingCampaigns(): Validation failed." }
                } else {
                    sdkInstance.logger.log(1, t) { "$tag showPendingCampaigns() : " }
                }
            }
        }
    }

    fun persistTestEvents(context: Context) {
        try {
            sdkInstance.logger.log { "$tag persistTestEvents()" }
            val cacheEntry = CampaignCache.getCacheEntry(sdkInstance)
            val testEvents = cacheEntry.testInAppEvents
            // Without a session or a campaign id, the in-memory events stay untouched.
            val sessionRecord = cacheEntry.testSession ?: return
            val cacheIdentifier = sessionRecord.campaignId ?: return
            val storage = CampaignCache.getDatabase(context, sdkInstance)
            // The list is copied and then cleared. Each copied event becomes its own EventRecord
            // row with id -1 under the session's campaign id.
            val eventsToSend = testEvents.toMutableList().also { testEvents.clear() }
            for (testEvent in eventsToSend) {
                val entry = EventRecord(-1L, cacheIdentifier, d_2.L(testEvent.time), c_2.b0(testEvent).toString())
                storage.dao.insertEvent(entry)
            }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$tag persistTestEvents() : " }
        }
    }

    companion object {
        /**
         * Built fresh on each call, so appState reflects SdkUtils.isForeground at the moment a
         * campaign is shown.
         */
        fun buildDefaultAttributes(): JsonObject {
            return JsonObject(
                mapOf(
                    "appState" to JsonPrimitive(if (SdkUtils.isForeground) "foreground" else "background"),
                    "request_time" to JsonPrimitive(d_2.r())
                )
            )
        }
    }
}
