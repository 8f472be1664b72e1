/*
 * Keeps the in-app meta sync state for one SDK instance and decides when the repository's syncMeta
 * is called. onSyncRequested is the entry point and runs under a lock. An IMMEDIATE payload is
 * buffered while isSyncing is set, or synced right away when its identity differs from the last
 * one used. Any other request refetches identity only when no successful sync exists, the interval
 * has expired or the session changed. performSync runs the sync, sets the flags and calls
 * onSuccess or onFailure. It then always drains the pending queue, feeding each buffered payload
 * back into onSyncRequested one at a time.
 */
package inapp

import inapp.CampaignCache as InAppInstanceProvider
import android.content.Context
import models.ExecutionPolicy
import app.config2.SdkInstance
import core.tasks.InAppUtils
import app.events.CoreSdkStatus
import exceptions.NetworkRequestException
import exceptions.ValidationException
import testinapp.CampaignSession
import testinapp.SessionChangedEvent
import app.utils.SdkUtils
import json.CampaignAttributes
import userstate.SessionData
import status.AppStatusHelper
import utils.CoreUtils

internal class MetaSyncManager(private val sdkInstance: SdkInstance) {

    @JvmField val tag = "InApp_9.1.1_MetaSyncManager"

    /**
     * Guards onSyncRequested; synchronized is reentrant, so the nested call back from
     * processPendingQueue on the same thread does not block.
     */
    private val lock = Any()
    /**
     * FIFO buffer: payloads are added at the end while a sync is running and taken from index 0 by
     * processPendingQueue.
     */
    @JvmField val pendingPayloads = arrayListOf<SessionData>()

    /**
     * Session seen by the last successful sync, compared with the stored session to decide whether
     * a refresh is needed.
     */
    var lastSession: CampaignSession? = null
    @JvmField var currentIdentity: String? = null
    /**
     * Starts as an empty map but reset sets it to null; a payload without identities yields null,
     * which matches only once this field is null too.
     */
    @JvmField var identities: Map<String, Any>? = emptyMap()
    /**
     * True once any sync attempt has finished, failed ones included; together with
     * isSyncSuccessful it must be true to skip a refresh.
     */
    var isSynced = false
    var isSyncSuccessful = false
    /**
     * Set while performSync runs and cleared when the queue is found empty; while it is true,
     * IMMEDIATE payloads are buffered.
     */
    var isSyncing = false

    fun fetchAndSync(
        context: Context,
        onSuccess: PushConfigSerializer,
        onFailure: PushConfigSerializer
    ) {
        sdkInstance.logger.log(level = 4) {
            "$tag fetchAndSync(): Trying To Fetch Username / UserId And Sync With /meta/"
        }

        // Both identity fields are overwritten from the core repository first, so later payloads
        // are compared against these values.
        identities = CoreSdkStatus.getRepository(context, sdkInstance).getAttributes()
        currentIdentity = CoreSdkStatus.getRepository(context, sdkInstance).getUserUniqueId()

        sdkInstance.logger.log(level = 4) { "$tag fetchAndSync(): Started." }

        val attributes =
            InAppUtils.createAttributes(
                currentIdentity,
                identities,
                null
            )

        performSync(context, attributes, onSuccess, onFailure)
    }

    /**
     * Clears the sync flags and the identity so the next non-immediate request refetches;
     * lastSession, isSyncing and the pending queue are left as they are.
     */
    fun reset() {
        sdkInstance.logger.log { "$tag resetMetaState(): Resetting /meta/ sync state" }

        isSynced = false
        isSyncSuccessful = false
        currentIdentity = null
        identities = null
    }

    fun onSyncRequested(
        context: Context,
        syncPolicy: ExecutionPolicy,
        payload: SessionData?,
        onSuccess: PushConfigSerializer,
        onFailure: PushConfigSerializer
    ) {
        synchronized(lock) {
            sdkInstance.logger.log {
                "$tag onSyncRequested(): Sync Policy: $syncPolicy, Payload: $payload"
            }

            // Only an IMMEDIATE request that carries a payload takes the identity path; every
            // other request falls through to the expiry check.
            if (syncPolicy == ExecutionPolicy.IMMEDIATE && payload != null) {
                if (isSyncing) {
                    sdkInstance.logger.log(level = 4) {
                        "$tag onSyncRequested(): Sync in progress, buffering payload."
                    }

                    pendingPayloads.add(payload)

                    sdkInstance.logger.log(level = 4) {
                        "$tag onSyncRequested(): ${pendingPayloads.size} payload(s) buffered."
                    }

                    return
                }

                val oldCustomId = currentIdentity
                val oldIdentities = identities
                val newUserIdentitiesMap =
                    payload.attributes?.getMap("identities")
                val newCustomId = payload.attributes?.getUniqueId()

                // Both the id and the map are compared by value, so an identical identity makes no
                // sync call and only drains the queue.
                if (newCustomId == oldCustomId && newUserIdentitiesMap == oldIdentities) {
                    sdkInstance.logger.log(level = 4) {
                        "$tag onSyncRequested(): Identity unchanged, processing next pending payload (if any)."
                    }

                    processPendingQueue(context, syncPolicy, onSuccess, onFailure)
                } else {
                    currentIdentity = newCustomId
                    // The fields take the new identity before performSync runs, so they keep it
                    // even if the sync then fails.
                    identities = newUserIdentitiesMap as Map<String, Any>?
                    performSync(
                        context,
                        InAppUtils.createAttributesFromSession(payload),
                        onSuccess,
                        onFailure
                    )
                }
            } else {
                sdkInstance.logger.log {
                    "$tag onSyncRequested(): Evaluating startup or refresh requirements."
                }

                val storage = InAppInstanceProvider.getRepository(context, sdkInstance)
                val currentSession = storage.getSession()
                val lastSyncTime = storage.getLastSyncTime()
                val currentTime = System.currentTimeMillis()
                val expiry = storage.getSyncInterval()

                val hasValidSyncedState = isSynced && isSyncSuccessful

                sdkInstance.logger.log(level = 4) {
                    "$tag onSyncRequested(): hasValidSyncedState=$hasValidSyncedState"
                }

                // Skips only when a successful sync exists, lastSyncTime + expiry is at least now
                // and the session is unchanged. For example, last 1000 with expiry 500 and now
                // 1400 gives 1500 >= 1400, so nothing is fetched; at now 1600 it refetches.
                if (!(hasValidSyncedState && (lastSyncTime + expiry >= currentTime && lastSession == currentSession))) {
                    fetchAndSync(context, onSuccess, onFailure)
                }
            }
        }
    }

    fun performSync(
        context: Context,
        attributes: CampaignAttributes,
        onSuccess: PushConfigSerializer,
        onFailure: PushConfigSerializer
    ) {
        val logger = sdkInstance.logger

        try {
            sdkInstance.logger.log { "$tag performSync(): Started." }

            // Set before the repository call, so an IMMEDIATE payload arriving during the sync is
            // buffered instead of starting a second sync.
            isSyncing = true

            val instance = InAppInstanceProvider.getRepository(context, sdkInstance)
            val clientAttributes = instance.getSession()

            instance.syncMeta(
                application = CoreUtils.getAppMeta(context),
                metaProvider = CoreUtils.getDeviceMeta(context),
                appStatus = kotlin.jvm.internal.j_2.y1(AppStatusHelper.getAppStatus(context, sdkInstance)),
                attributes = attributes,
                session = clientAttributes
            )

            // These post-sync steps run in order, and an exception from any of them counts as a
            // failed sync.
            instance.updateCampaignCache()
            instance.clearStaleData()

            val dataFactory = InAppInstanceProvider.getTriggerEvaluator(context, sdkInstance)
            dataFactory.notifySyncCompleted()

            // Flags and lastSession are updated before onSuccess, so the callback already sees a
            // completed, successful sync.
            isSyncSuccessful = true
            isSyncing = false
            isSynced = true
            lastSession = clientAttributes

            onSuccess(context)
        } catch (e: Throwable) {
            // Only a network failure dispatches an internal event carrying the current state;
            // validation errors log just the message, and other errors log with the throwable.
            if (e is NetworkRequestException) {
                sdkInstance.logger.log(
                    level = 1,
                    throwable = e
                ) {
                    "$tag performSync(): Network request failed. ${e.message}"
                }

                val coreSdkApiResponse =
                    SessionChangedEvent(
                        "TEST_INAPP_META_SYNC_FAIL",
                        InAppStorage.getCurrentState(sdkInstance)
                    )

                logger.log { "Processing coreSdkApiResponse: $coreSdkApiResponse" }

                SdkUtils.dispatchInternalEvent(sdkInstance, coreSdkApiResponse)
            } else if (e is ValidationException) {
                sdkInstance.logger.log(level = 1) { "$tag performSync(): Error: ${e.message}" }
            } else {
                sdkInstance.logger.log(
                    level = 1,
                    throwable = e
                ) { "$tag performSync(): Sync failed unexpectedly. Error: ${e.message}" }
            }

            // isSynced stays true while isSyncSuccessful is false, so the next non-immediate
            // request fails hasValidSyncedState and refetches.
            isSyncSuccessful = false
            isSyncing = false
            isSynced = true

            onFailure(context)
        } finally {
            // Runs after success and failure alike with IMMEDIATE policy, so each buffered payload
            // gets its own identity check and possibly its own nested performSync.
            processPendingQueue(context, ExecutionPolicy.IMMEDIATE, onSuccess, onFailure)
        }
    }

    private fun processPendingQueue(
        context: Context,
        syncPolicy: ExecutionPolicy,
        onSuccess: PushConfigSerializer,
        onFailure: PushConfigSerializer
    ) {
        try {
            sdkInstance.logger.log { "$tag processPendingQueue() : called" }

            // An empty queue ends the sync state, which also happens when an unchanged identity
            // needed no sync at all.
            if (pendingPayloads.isNotEmpty()) {
                val nextPayload = pendingPayloads.removeAt(0)

                onSyncRequested(
                    context = context,
                    syncPolicy = syncPolicy,
                    payload = nextPayload,
                    onSuccess = onSuccess,
                    onFailure = onFailure
                )
            } else {
                isSyncing = false
                isSynced = true
            }
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(
                level = 1,
                throwable = throwable
            ) { "$tag processPendingQueue() : Error while processing pending queue" }
        }
    }
}
