/*
 * Collects events raised during an in-app test session, filters them, and stores those that pass
 * in the shared cache entry's testInAppEvents list. Events arrive through trackEvent, which runs
 * on the dispatcher's executor, or through scheduleTestEventJob, which submits processEvent as a
 * job to the task handler. processEvent parks events in a synchronized in-memory list while a
 * session is active or before a campaign meta exists. processCachedEvents later drains that list
 * back through scheduleTestEventJob. Validation matches each trigger event name against the
 * campaign's type and display type.
 */
package inapp.test

import app.config2.SdkInstance
import app.dispatch.TaskDispatcher
import campaign.CampaignMeta
import com.bumptech.glide.d_2
import inapp.CampaignCache
import org.json.JSONObject
import inapp.InAppInstanceCache as CacheEntry
import taskmanager.Job
import testinapp.SessionChangedEvent
import testmodel.TestInAppEventTrackingData
import java.util.Collections

internal class TestInAppEventProcessor(private val sdkInstance: SdkInstance) {

    /**
     * Holds events deferred by processEvent. The synchronized list allows adds from different
     * threads, and processCachedEvents locks it explicitly so it can copy and clear in one step.
     */
    private val testInAppEventTrackingDataCache = Collections.synchronizedList(mutableListOf<SessionChangedEvent>())

    @JvmField val tag = "InApp_9.1.1_TestInAppEventProcessor"

    private val triggerEvents = setOf(
        "TRIGGER_TEST_INAPP_EVENT_TRIGGERED",
        "SHOW_NUDGE_TRIGGERED",
        "SHOW_SELF_HANDLED_TRIGGERED",
        "SHOW_INAPP_TRIGGERED"
    )

    /** Hands the event to a worker thread, where processEvent decides whether the test session keeps it. */
    fun trackEvent(testInAppEventTrackingData: SessionChangedEvent) {
        sdkInstance.logger.log(message = TestInAppLogSupplier(this, 0))
        TaskDispatcher.executor().execute(MessageTask(0, this, testInAppEventTrackingData))
    }

    fun processCachedEvents() {
        sdkInstance.logger.log {
            "$tag processCachedEvents(): Cached Events Processing."
        }

        // Copying and clearing under the list's own lock means a concurrently added event lands in
        // either this batch or the next. Rescheduled events that hit an active session again are
        // simply cached again.
        val cachedEvents = synchronized(testInAppEventTrackingDataCache) {
            testInAppEventTrackingDataCache.toMutableList().also {
                testInAppEventTrackingDataCache.clear()
            }
        }
        cachedEvents.forEach(::scheduleTestEventJob)
    }

    @Synchronized
    fun processEvent(testInAppEventTrackingData: SessionChangedEvent) {
        try {
            sdkInstance.logger.log {
                "$tag processEvent(): Processing Event: $testInAppEventTrackingData."
            }

            val controller = CampaignCache.getController(sdkInstance)
            val cacheEntry = CampaignCache.getCacheEntry(sdkInstance)
            // With no test session the event is dropped, not cached.
            if (cacheEntry.testSession == null) {
                sdkInstance.logger.log {
                    "$tag processEvent(): No Session started yet. Will not process the event."
                }
                return
            }

            if (controller.isSessionActive) {
                sdkInstance.logger.log {
                    "$tag processEvent(): Session is active. " +
                        "Event will be available in processCachedEvents(): $testInAppEventTrackingData."
                }
                testInAppEventTrackingDataCache.add(testInAppEventTrackingData)
                return
            }

            // A null meta defers only the four trigger events. Any other event name continues with
            // a null meta, which isValidTrigger accepts.
            val evaluatedCampaignMeta = cacheEntry.campaignMeta
            if (evaluatedCampaignMeta == null && testInAppEventTrackingData.eventName in triggerEvents) {
                sdkInstance.logger.log {
                    "$tag processEvent(): No Active Sync yet. Event will be available in " +
                        "processCachedEvents() : $testInAppEventTrackingData."
                }
                testInAppEventTrackingDataCache.add(testInAppEventTrackingData)
                return
            }

            val isValidTrigger = isValidTrigger(
                testInAppEventTrackingData,
                evaluatedCampaignMeta
            )

            if (isValidTrigger.not()) {
                sdkInstance.logger.log {
                    "$tag processEvent(): Invalid Event. Will not save Event's data $testInAppEventTrackingData."
                }
                return
            }

            // Elapsed time is measured from the session start, not from the previous event. A
            // session started 3,700,000 ms ago exceeds 3,600,000, so the event is discarded.
            cacheEntry.testSession?.let { session ->
                val timeElapsedSinceLastEvent = System.currentTimeMillis() - session.sessionStartTime
                // One hour
                if (timeElapsedSinceLastEvent > 3600000L) {
                    sdkInstance.logger.log { "$tag processEvent(): Test Session Timed Out." }
                    return
                }
            }

            addTestEvent(testInAppEventTrackingData, cacheEntry)
            sdkInstance.logger.log {
                "$tag processEvent(): All Validations Passed, will add the Event: $testInAppEventTrackingData."
            }
        } catch (t: Throwable) {
            // Any failure, including a cast failure inside addTestEvent, is logged at level 1 and
            // the event is lost.
            sdkInstance.logger.log(1, t) { "$tag processEvent() : " }
        }
    }

    fun isValidTrigger(
        testInAppEventTrackingData: SessionChangedEvent,
        testCampaignMeta: CampaignMeta?
    ): Boolean {
        sdkInstance.logger.log {
            "$tag isValidTrigger(): TestInApp: Known Event and validate data: $testInAppEventTrackingData."
        }

        // Each known trigger needs a matching campaign meta; for example, SHOW_INAPP_TRIGGERED
        // passes only for type general with display type POP_UP or FULL_SCREEN. A null meta makes
        // every comparison false, while unlisted event names always pass.
        when (testInAppEventTrackingData.eventName) {
            "SHOW_NUDGE_TRIGGERED" -> {
                val isGeneralTypeOfTest = testCampaignMeta?.type == "general"
                val isDisplayTypeNonIntrusive = testCampaignMeta?.content?.displayType == "NON_INTRUSIVE"

                if (isGeneralTypeOfTest.not() || isDisplayTypeNonIntrusive.not()) return false
            }

            "SHOW_SELF_HANDLED_TRIGGERED" -> {
                val isGeneralTypeOfTest = testCampaignMeta?.type == "general"
                val isDisplayTypeSelfHandled = testCampaignMeta?.content?.displayType == "SELF_HANDLED"

                if (isGeneralTypeOfTest.not() || isDisplayTypeSelfHandled.not()) return false
            }

            "SHOW_INAPP_TRIGGERED" -> {
                val isGeneralTypeOfTest = testCampaignMeta?.type == "general"
                val isDisplayTypeInApp = testCampaignMeta?.content?.displayType == "POP_UP" || testCampaignMeta?.content?.displayType == "FULL_SCREEN"

                if (isGeneralTypeOfTest.not() || isDisplayTypeInApp.not()) return false
            }

            "TRIGGER_TEST_INAPP_EVENT_TRIGGERED" -> {
                val isSmartTypeOfTest = testCampaignMeta?.type == "smart"

                if (isSmartTypeOfTest.not()) return false
            }

            else -> {}
        }
        return true
    }

    fun addTestEvent(testInAppEventTrackingData: SessionChangedEvent, cacheEntry: CacheEntry) {
        sdkInstance.logger.log {
            "$tag addTestEvent(): Adding Test Event: $testInAppEventTrackingData."
        }
        // The payload data must be a JSONObject; anything else throws ClassCastException here.
        val eventData = testInAppEventTrackingData.payload.data as JSONObject
        val currentTimeStamp = d_2.r()
        val metaJson = testInAppEventTrackingData.meta

        val validEvent = TestInAppEventTrackingData(
            eventName = testInAppEventTrackingData.eventName,
            eventData = eventData,
            eventMeta = metaJson,
            time = currentTimeStamp,
        )
        // Events stored here stay in memory until TestInAppHelper.persistTestEvents moves them to
        // the database.
        cacheEntry.testInAppEvents.add(validEvent)
    }

    fun scheduleTestEventJob(testInAppEventTrackingData: SessionChangedEvent) {
        sdkInstance.logger.log {
            "$tag scheduleTestEventJob(): Scheduling Test Event: $testInAppEventTrackingData."
        }
        val task = Job(
            "TEST_IN_APP_EVENT_PROCESS_JOB",
            false
        ) { this.processEvent(testInAppEventTrackingData) }
        sdkInstance.taskHandler.submit(task)
    }
}
