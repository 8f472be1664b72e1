/*
 * Matches incoming events against the path nodes of one module's cached campaigns, then decides
 * per campaign whether its path is complete. evaluatePrimaryEvent and evaluateSecondaryEvent flag
 * matching nodes in place and call evaluateCampaignTriggers, which walks the node tree
 * depth-first. The outcome then drives one of two actions: a completed or secondary-expired path
 * is reset through expireCampaignPath, while an expired campaign is removed through
 * deleteCampaign. When a primary match leaves a HAS_NOT_EXECUTED node waiting, a delayed
 * WorkManager job is enqueued. Requests made before the module cache is initialized are stored
 * with putPayload and later dispatched as background jobs by evaluateAllCampaigns.
 */
package core.trigger

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.workDataOf
import com.moengage.trigger.evaluator.internal.work.CampaignEvaluationWorker
import app.events.CampaignMeta as ConditionEvaluator
import app.events.TaskRunnable as EvaluateCampaignTask
import app.errors.ApiException as ModuleNotInitializedException
import taskmanager.Job
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import helper.CampaignPathHelper
import model.CampaignModule
import core.model.CampaignState as CampaignPath
import core.model.PathEntry as CampaignPathNode
import model.EvaluationResult
import model.EventType
import model.FailureReason
import model.NodeType
import core.model.TriggerAttribute
import model.TriggerPoint
import app.config2.Event
import app.config2.SdkInstance
import inapp.test.MessageTask
import utils.getWorkTag
import work.cancelWork
import java.util.Stack
import java.util.concurrent.TimeUnit

/**
 * Evaluates the trigger paths of one module's campaigns and keeps the module cache, local storage
 * and scheduled evaluation jobs in step. Node flags are changed in place on the CampaignPath from
 * getCampaign and persisted with saveCampaign.
 */
internal class CampaignHandler(
    @JvmField val context: Context,
    @JvmField val sdkInstance: SdkInstance,
    @JvmField val module: CampaignModule
) {

    @JvmField val tag = "TriggerEvaluator_2.0.0_CampaignHandler"
    @JvmField val lock = Any()
    /**
     * Shared per-instance cache manager; its moduleCaches map holds, per module, the campaigns
     * plus primaryPathIds and secondaryPathIds, which index campaign ids by event name.
     */
    @JvmField val repository = CacheRegistry.getCacheManager(sdkInstance)


    /**
     * Removes a campaign from every place it is tracked, in this order: pending work, event
     * indexes, cached paths, storage. The call throws ModuleNotInitializedException when the
     * module has no cache, after the work has already been cancelled.
     */
    fun deleteCampaign(campaignState: CampaignPath) {

        sdkInstance.logger.log {
            "$tag deleteCampaign() : Deleting campaign ${campaignState.campaignId}"
        }



        // getWorkTag yields the same value that evaluatePrimaryEvent adds as the tag of its
        // scheduled request, so this targets that request.
        val uniqueId = getWorkTag(sdkInstance, campaignState.campaignId)
        cancelWork(
            context,
            uniqueId
        )


        // Remove the campaign from the module's in-memory cache
        val campaignId = campaignState.campaignId
        repository.sdkInstance.logger.log {
            "$tag deleteCampaign() : Removing campaign $campaignId of module $module from cache"
        }
        val moduleCache = repository.moduleCaches[module] ?: throw ModuleNotInitializedException(8)
        moduleCache.sdkInstance.logger.log {
            "$tag deleteCampaign() : Removing campaign $campaignId from event mappings"
        }
        // An id may sit under several event names, so every index set is scanned. Removing an id
        // that a set does not hold leaves the set unchanged.
        for ((_, campaignIds) in moduleCache.primaryPathIds) {
            campaignIds.remove(campaignId)
        }
        for ((_, campaignIds) in moduleCache.secondaryPathIds) {
            campaignIds.remove(campaignId)
        }
        moduleCache.campaigns.remove(campaignId)


        // Storage is cleared last, so if the module cache is missing the throw above leaves the
        // stored copy in place.
        CacheRegistry.getStorage(context, sdkInstance).deleteCampaign(campaignState.campaignId)
    }


    /**
     * Returns true only for a completed path. The checks run in a fixed order: campaign expiry
     * first, then secondary-path expiry through hasSecondaryPathExpired, then the tree walk. For
     * example, a campaign whose expiryTime is already past is deleted and reported, even when all
     * of its nodes are matched.
     */
    fun evaluateCampaignTriggers(
        campaignState: CampaignPath,
        triggerPoint: TriggerPoint
    ): Boolean {

        sdkInstance.logger.log {
            "$tag evaluateCampaignTriggers() : Checking trigger conditions of campaign ${campaignState.campaignId}, trigger point = $triggerPoint"
        }



        // Assigned exactly once in each of the three branches below, then mapped to side effects
        // and to the Boolean result.
        val evaluationResult: EvaluationResult

        // Used here for hasSecondaryPathExpired and for its logger.
        val conditionEvaluator = ConditionEvaluator(sdkInstance, 7)
        val evaluatorSdkInstance = conditionEvaluator.sdkInstance

        evaluatorSdkInstance.logger.log {
            "$tag evaluateCampaignTriggers() : Evaluating campaign ${campaignState.campaignId} for trigger point = $triggerPoint"
        }

        // Check expiry
        if (campaignState.expiryTime <= System.currentTimeMillis()) {

            evaluatorSdkInstance.logger.log {
                "$tag isPathExpired() : Campaign path expired"
            }

            evaluationResult = EvaluationResult.CAMPAIGN_EXPIRED

        } else if (!conditionEvaluator.hasSecondaryPathExpired(campaignState)) {

            // In this method the helper serves only for its logger and tag.
            val pathHelper = CampaignPathHelper(evaluatorSdkInstance, 29)
            val campaignPaths = campaignState.pathNodes

            pathHelper.sdkInstance.logger.log {
                "${pathHelper.tag} hasPathCompleted() : trigger point = $triggerPoint"
            }

            // Walk the path until a completed leaf node is found
            val stack = Stack<CampaignPathNode>()
            // All roots are pushed at once. The walk is depth-first and stops at the first
            // completed leaf; the result is a single yes or no, so root order changes only which
            // leaf is found, not the outcome.
            stack.addAll(campaignPaths)
            var isPathCompleted = false

            // Ends either when the stack is empty (not completed) or on the first completed leaf.
            while (true) {

                if (stack.isEmpty()) {
                    pathHelper.sdkInstance.logger.log {
                        "${pathHelper.tag} hasPathCompleted() : Path not completed"
                    }
                    break
                }

                val node = stack.pop()
                val nextNodes = node.nextNodes

                when (node.nodeType) {

                    NodeType.PRIMARY -> {

                        pathHelper.sdkInstance.logger.log {
                            "${pathHelper.tag} hasPathCompleted() : Primary node"
                        }

                        // continue skips the addAll at the bottom, so an unmatched primary node
                        // hides its whole subtree.
                        if (!node.hasNodeMatched) {
                            pathHelper.sdkInstance.logger.log {
                                "${pathHelper.tag} hasPathCompleted() : Primary node not matched"
                            }
                            continue
                        }

                        pathHelper.sdkInstance.logger.log {
                            "${pathHelper.tag} hasPathCompleted() : Primary node matched"
                        }

                        // A matched primary leaf completes the path by itself. A matched node with
                        // next nodes falls through, and its next nodes are pushed.
                        if (nextNodes.isEmpty()) {
                            pathHelper.sdkInstance.logger.log {
                                "${pathHelper.tag} hasPathCompleted() : Primary leaf node matched, path completed"
                            }
                            isPathCompleted = true
                            break
                        }
                    }

                    NodeType.SECONDARY -> {

                        pathHelper.sdkInstance.logger.log {
                            "${pathHelper.tag} hasPathCompleted() : Secondary node"
                        }

                        // Only HAS_EXECUTED and HAS_NOT_EXECUTED secondary nodes are followed. Any
                        // other eventType prunes the node and its subtree.
                        when (node.eventType) {

                            EventType.HAS_EXECUTED -> {

                                pathHelper.sdkInstance.logger.log {
                                    "${pathHelper.tag} hasPathCompleted() : Secondary node of executed event"
                                }

                                // This is the same rule as for primary nodes: the flag must be set
                                // before the node counts or its subtree is visited.
                                if (!node.hasNodeMatched) {
                                    pathHelper.sdkInstance.logger.log {
                                        "${pathHelper.tag} hasPathCompleted() : Secondary node not matched"
                                    }
                                    continue
                                }

                                pathHelper.sdkInstance.logger.log {
                                    "${pathHelper.tag} hasPathCompleted() : Secondary node matched"
                                }

                                if (nextNodes.isEmpty()) {
                                    pathHelper.sdkInstance.logger.log {
                                        "${pathHelper.tag} hasPathCompleted() : Secondary leaf node matched, path completed"
                                    }
                                    isPathCompleted = true
                                    break
                                }
                            }

                            EventType.HAS_NOT_EXECUTED -> {

                                pathHelper.sdkInstance.logger.log {
                                    "${pathHelper.tag} hasPathCompleted() : Secondary node of not executed event"
                                }

                                // For a not-executed node the flag works the other way: when it is
                                // set, the event did occur, so this branch cannot complete.
                                if (node.hasNodeMatched) {
                                    pathHelper.sdkInstance.logger.log {
                                        "${pathHelper.tag} hasPathCompleted() : Event was executed, path not completed"
                                    }
                                    continue
                                }

                                // Only a SCHEDULED_JOB evaluation can complete through an
                                // unmatched not-executed node. For example, the same unmatched
                                // leaf gives PATH_NOT_COMPLETED for EVENT_PERFORMED but SUCCESS
                                // for SCHEDULED_JOB.
                                if (triggerPoint != TriggerPoint.SCHEDULED_JOB) {
                                    continue
                                }

                                pathHelper.sdkInstance.logger.log {
                                    "${pathHelper.tag} hasPathCompleted() : Evaluating from scheduled job"
                                }

                                if (nextNodes.isEmpty()) {
                                    pathHelper.sdkInstance.logger.log {
                                        "${pathHelper.tag} hasPathCompleted() : Secondary leaf node not executed, path completed"
                                    }
                                    isPathCompleted = true
                                    break
                                }
                            }

                            else -> continue
                        }
                    }

                    else -> continue
                }

                // Reached by matched non-leaf nodes, and by unmatched not-executed non-leaf nodes
                // under SCHEDULED_JOB. A node's next nodes are therefore visited only after that
                // node has passed.
                stack.addAll(nextNodes)
            }

            // True only when the loop broke out on a completed leaf.
            if (isPathCompleted) {
                evaluatorSdkInstance.logger.log {
                    "$tag evaluateCampaignTriggers() : Path completed"
                }
                evaluationResult = EvaluationResult.SUCCESS
            } else {
                evaluatorSdkInstance.logger.log {
                    "$tag evaluateCampaignTriggers() : Path not completed"
                }
                evaluationResult = EvaluationResult.PATH_NOT_COMPLETED
            }

        } else {

            evaluatorSdkInstance.logger.log {
                "$tag isPathExpired() : Secondary campaign path expired"
            }

            evaluationResult = EvaluationResult.SECONDARY_PATH_EXPIRED
        }

        // The when has no else branch, so every result value needs a branch here. SUCCESS resets
        // the path via expireCampaignPath: primaryEventTime becomes -1 and the node flags are
        // cleared before true is returned.
        return when (evaluationResult) {

            EvaluationResult.SUCCESS -> {

                sdkInstance.logger.log {
                    "$tag evaluateCampaignTriggers() : Campaign path completed"
                }

                expireCampaignPath(campaignState)

                true
            }

            EvaluationResult.CAMPAIGN_EXPIRED -> {

                sdkInstance.logger.log {
                    "$tag evaluateCampaignTriggers() : Campaign expired"
                }

                // deleteCampaign runs before the notification. If the module cache is missing it
                // throws, and the expiry is then never reported.
                deleteCampaign(campaignState)

                repository.notifyCampaignsEvaluated(
                    module,
                    FailureReason.CAMPAIGN_EXPIRED,
                    setOf(campaignState.campaignId)
                )

                false
            }

            EvaluationResult.SECONDARY_PATH_EXPIRED -> {

                sdkInstance.logger.log {
                    "$tag evaluateCampaignTriggers() : Secondary path expired"
                }

                // Unlike full expiry, a secondary-path timeout keeps the campaign: it only resets
                // the path, saves it, and reports SECONDARY_PATH_TIME_EXPIRED.
                expireCampaignPath(campaignState)

                repository.notifyCampaignsEvaluated(
                    module,
                    FailureReason.SECONDARY_PATH_TIME_EXPIRED,
                    setOf(campaignState.campaignId)
                )

                false
            }

            EvaluationResult.PATH_NOT_COMPLETED -> {

                sdkInstance.logger.log {
                    "$tag evaluateCampaignTriggers() : Path not completed"
                }

                // Nothing is saved here; the caller persists any node flags it changed.
                false
            }
        }
    }


    /**
     * Evaluates one campaign by id. If the module cache is initialized, a completed campaign is
     * reported through notifyCampaignsAvailable together with its stored primaryEvent. Otherwise
     * the id and trigger point are stored with putPayload, for evaluateAllCampaigns to read back
     * later.
     */
    fun evaluateCampaignById(
        campaignId: String,
        triggerPoint: TriggerPoint
    ) {

        val module = this.module
        val repo = repository
        val logSdk = sdkInstance

        try {

            logSdk.logger.log {
                "$tag evaluateCampaignById() : Evaluating campaign with id = $campaignId"
            }


            val isEligible =
                repo.isInitialized(module)

            if (isEligible) {

                logSdk.logger.log {
                    "$tag evaluateCampaignById() : Module ready, evaluating campaign"
                }

                val campaignState =
                    repo.getCampaign(module, campaignId)


                // A campaign id with no cached path is ignored. The short-circuit keeps
                // evaluateCampaignTriggers from running on null.
                if (campaignState != null &&
                    evaluateCampaignTriggers(campaignState, triggerPoint)
                ) {

                    logSdk.logger.log {
                        "$tag evaluateCampaignById() : Campaign triggered"
                    }

                    // A completed campaign with no recorded primaryEvent is not reported.
                    // Otherwise the report is a one-entry map from the campaign id to that event.
                    campaignState.primaryEvent?.let {
                        repo.notifyCampaignsAvailable(
                            module,
                            mapOf(campaignId to it)
                        )
                    }
                }


                logSdk.logger.log {
                    "$tag evaluateCampaignById() : Evaluation complete"
                }


            } else {

                logSdk.logger.log {
                    "$tag evaluateCampaignById() : Module not ready, storing campaign for evaluation"
                }


                // Deferred; evaluateAllCampaigns reads it back with getPayloads and schedules it.
                repo.putPayload(
                    module,
                    campaignId,
                    triggerPoint
                )
            }

        } catch (throwable: Throwable) {

            // Catching Throwable also covers a ModuleNotInitializedException thrown by
            // deleteCampaign while expiry is handled, so callers never see it.
            logSdk.logger.log(1, throwable) {
                "$tag evaluateCampaignById() : Exception"
            }
        }
    }


    /**
     * Schedules the evaluation of the module's pending campaigns and
     * pending events in the background, then clears the pending data.
     */
    fun evaluateAllCampaigns() {

        val module = this.module
        val repo = repository
        val logSdk = sdkInstance

        logSdk.logger.log {
            "$tag evaluateAllCampaigns() : Evaluating pending campaigns and events"
        }

        // If anything throws before the end, clearTransientState is skipped. The pending entries
        // then stay stored, and the jobs already handed to taskHandler may be scheduled again on a
        // later call.
        try {

            // Schedule evaluation of the pending campaigns
            val satisfiedCampaigns = repo.getPayloads(module).toMap()

            // The entries were copied with toMap, so changes to the stored payloads while this
            // loop runs do not affect which campaigns it schedules.
            for ((campaignId, triggerPoint) in satisfiedCampaigns) {

                logSdk.logger.log {
                    "$tag evaluateAllCampaigns() : Scheduling campaign = $campaignId, trigger point = $triggerPoint"
                }

                // Each pending campaign gets its own Job, which receives this handler and the
                // trigger point stored when the evaluation was deferred.
                logSdk.taskHandler.execute(
                    Job(
                        "TAG_TRG_EVL_CAMPAIGN_EVALUATION",
                        false,
                        EvaluateCampaignTask(
                            this,
                            campaignId,
                            triggerPoint,
                            28
                        )
                    )
                )
            }


            // Schedule evaluation of the pending events
            val events = repo.getSuppressedCampaigns(module).toSet()

            // toSet keeps one copy of each distinct entry, so duplicates are scheduled only once.
            for (event in events) {

                logSdk.logger.log {
                    "$tag evaluateAllCampaigns() : Scheduling event = $event"
                }

                logSdk.taskHandler.execute(
                    Job(
                        "TAG_TRG_EVL_EVENT_EVALUATION",
                        false,
                        MessageTask(
                            1,
                            this,
                            event
                        )
                    )
                )
            }


            // Clear pending data after scheduling
            repo.clearTransientState(module)


            logSdk.logger.log {
                "$tag evaluateAllCampaigns() : Evaluation scheduling complete"
            }

        } catch (throwable: Throwable) {

            logSdk.logger.log(1, throwable) {
                "$tag evaluateAllCampaigns() : Exception"
            }
        }
    }


    /**
     * Evaluates Primary trigger path for an event.
     */
    fun evaluatePrimaryEvent(
        event: Event,
        triggerAttribute: TriggerAttribute
    ): Pair<Map<String, Event>, Map<String, TriggerAttribute>> {

        sdkInstance.logger.log {
            "$tag evaluatePrimaryEvent() : Primary event evaluation"
        }

        // Both returned maps are keyed by campaign id. The first maps each campaign whose path
        // completed on this event to the event. The second maps each campaign in which some
        // primary node had this event name but failed its condition to the trigger attribute.
        val campaignsMap =
            mutableMapOf<String, Event>()

        val pendingMap =
            mutableMapOf<String, TriggerAttribute>()

        // Used for its conditionEvaluator and logger.
        val pathHelper = CampaignPathHelper(sdkInstance, 29)

        // Get campaigns associated with primary event
        val eventName = triggerAttribute.eventName
        repository.sdkInstance.logger.log {
            "$tag evaluatePrimaryEvent() : Fetching campaigns of module $module for primary event $eventName"
        }
        // Throws before any campaign is touched if the module has no cache. An event name with no
        // index entry gives an empty set, and so two empty maps.
        val moduleCache = repository.moduleCaches[module] ?: throw ModuleNotInitializedException(8)
        val campaignIds = moduleCache.primaryPathIds[eventName] ?: emptySet()

        sdkInstance.logger.log {
            "$tag evaluatePrimaryEvent() : Campaigns = $campaignIds"
        }

        for (campaignId in campaignIds) {

            sdkInstance.logger.log {
                "$tag evaluatePrimaryEvent() : Evaluating campaign = $campaignId"
            }

            // Ids still indexed but without a cached path are skipped.
            val campaignState = repository.getCampaign(module, campaignId) ?: continue

            val campaignNodes = campaignState.pathNodes

            pathHelper.sdkInstance.logger.log {
                "${pathHelper.tag} evaluatePrimaryNodes() : Evaluating primary nodes for $triggerAttribute"
            }

            var isSatisfied = false
            var isExpiryUpdated = false

            // Each primary node is checked on its own. A match is flagged in place, and this loop
            // never clears a flag, so earlier matches stay until the reset below or
            // expireCampaignPath.
            for (node in campaignNodes) {
                if (node.nodeType == NodeType.PRIMARY) {
                    val nodeEventName = node.eventName
                    if (pathHelper.conditionEvaluator.evaluateCondition(triggerAttribute, nodeEventName, node.conditionAttribute)) {
                        pathHelper.sdkInstance.logger.log {
                            "${pathHelper.tag} evaluatePrimaryNodes() : Primary node matched"
                        }
                        node.hasNodeMatched = true
                        isSatisfied = true
                    } else if (eventName == nodeEventName) {
                        pathHelper.sdkInstance.logger.log {
                            "${pathHelper.tag} evaluatePrimaryNodes() : Event matched but condition not satisfied"
                        }
                        // Same event name but a failed condition, for example when
                        // evaluateCondition rejects this event's attributes. Only this flag is
                        // set, which puts the campaign in pendingMap. A node for another event
                        // leaves both flags unchanged.
                        isExpiryUpdated = true
                    }
                }
            }

            pathHelper.sdkInstance.logger.log {
                "${pathHelper.tag} evaluatePrimaryNodes() : Primary node matched = $isSatisfied"
            }

            // A campaign can land in both maps, when one primary node matched fully and another
            // matched by name only.
            if (isExpiryUpdated) {
                pendingMap[campaignId] = triggerAttribute
            }

            if (isSatisfied) {

                sdkInstance.logger.log {
                    "$tag evaluatePrimaryEvent() : Campaign satisfied = $campaignId"
                }

                // Evaluated with EVENT_PERFORMED, so a HAS_NOT_EXECUTED node cannot complete the
                // path here.
                if (
                    evaluateCampaignTriggers(campaignState, TriggerPoint.EVENT_PERFORMED)
                ) {

                    sdkInstance.logger.log {
                        "$tag evaluatePrimaryEvent() : Campaign triggered"
                    }

                    campaignsMap[campaignId] = event

                } else {

                    // An expired campaign was already deleted by evaluateCampaignTriggers.
                    if (campaignState.expiryTime <= System.currentTimeMillis()) continue

                    sdkInstance.logger.log {
                        "$tag evaluatePrimaryEvent() : Not triggered, waiting for secondary condition"
                    }

                    sdkInstance.logger.log {
                        "$tag evaluatePrimaryEvent() : Updating campaign path for primary event"
                    }

                    // Records this event as the current primary match. It sets primaryEventTime
                    // and primaryEvent, clears the nodes this event does not satisfy, and resets
                    // everything after the first root, so the rest of the path starts fresh from
                    // this event.
                    val localRepository = CacheRegistry.getStorage(context, sdkInstance)
                    val resetHelper = CampaignPathHelper(sdkInstance, 29)

                    campaignState.primaryEventTime = System.currentTimeMillis()
                    campaignState.primaryEvent = event

                    resetHelper.sdkInstance.logger.log {
                        "${resetHelper.tag} updatePrimaryNodes() : Resetting unmatched primary nodes for $triggerAttribute"
                    }

                    // Reset primary nodes that the event does not satisfy
                    for (node in campaignNodes) {
                        // Conditions are evaluated again against the same attribute. A primary
                        // node matched earlier by a different event fails here and is cleared, so
                        // only nodes satisfied by this event stay matched.
                        if (node.nodeType == NodeType.PRIMARY &&
                            !resetHelper.conditionEvaluator.evaluateCondition(triggerAttribute, node.eventName, node.conditionAttribute)
                        ) {
                            resetHelper.sdkInstance.logger.log {
                                "${resetHelper.tag} updatePrimaryNodes() : Resetting primary node"
                            }
                            node.hasNodeMatched = false
                        }
                    }

                    // Only the next nodes of the first root are reset. The isNotEmpty guard is
                    // needed because first() throws NoSuchElementException on an empty list.
                    if (campaignNodes.isNotEmpty()) {
                        resetHelper.resetPathNodes(campaignNodes.first().nextNodes)
                    }

                    resetHelper.sdkInstance.logger.log {
                        "${resetHelper.tag} hasNotExecutedNode() : Checking for not executed nodes"
                    }

                    // Look for a node that waits for an event not being executed
                    var hasNotExecutedNode = false
                    // Each round first pushes the next nodes of the node popped in the previous
                    // round (the roots on the first round). This makes it a full depth-first
                    // search that stops at the first HAS_NOT_EXECUTED node, whatever its node
                    // type.
                    if (campaignNodes.isNotEmpty()) {
                        var nodesToVisit = campaignNodes
                        val stack = Stack<CampaignPathNode>()
                        while (true) {
                            stack.addAll(nodesToVisit)
                            if (stack.isEmpty()) {
                                resetHelper.sdkInstance.logger.log {
                                    "${resetHelper.tag} hasNotExecutedNode() : No not executed node found"
                                }
                                break
                            }
                            val node = stack.pop()
                            if (node.eventType == EventType.HAS_NOT_EXECUTED) {
                                resetHelper.sdkInstance.logger.log {
                                    "${resetHelper.tag} hasNotExecutedNode() : Not executed node found"
                                }
                                hasNotExecutedNode = true
                                break
                            }
                            nodesToVisit = node.nextNodes
                        }
                    } else {
                        resetHelper.sdkInstance.logger.log {
                            "${resetHelper.tag} hasNotExecutedNode() : Path is empty"
                        }
                    }

                    // A delayed job is scheduled only when such a node exists, since only a
                    // SCHEDULED_JOB evaluation can complete a path through it.
                    if (hasNotExecutedNode) {

                        sdkInstance.logger.log {
                            "$tag evaluatePrimaryEvent() : Scheduling evaluation job"
                        }

                        val scheduledCampaignId = campaignState.campaignId
                        // Used directly as milliseconds: for example, 3600000 delays the job by
                        // one hour.
                        val delay = campaignState.secondaryConditionDuration

                        sdkInstance.logger.log {
                            "$tag scheduleEvaluationJob() : campaignId = $scheduledCampaignId, delay = $delay"
                        }

                        // Re-evaluates the campaign once the secondary condition duration has passed
                        try {

                            sdkInstance.logger.log {
                                "$tag scheduleEvaluationJob() : Scheduling job for campaign = $scheduledCampaignId"
                            }

                            // The worker receives the campaign id, the module's toString() text
                            // and the instance's app id. The tag from getWorkTag is the one that
                            // deleteCampaign and expireCampaignPath cancel.
                            val workRequest = OneTimeWorkRequest.Builder(CampaignEvaluationWorker::class.java)
                                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                                .addTag(getWorkTag(sdkInstance, scheduledCampaignId))
                                .setInputData(
                                    workDataOf(
                                        "campaign_id" to scheduledCampaignId,
                                        "campaign_module" to module.toString(),
                                        "moe_app_id" to sdkInstance.instanceMeta.appId
                                    )
                                )
                                .build()

                            // Unique work is named by the plain campaign id with REPLACE. A newer
                            // primary match therefore replaces a job still waiting for the same
                            // campaign and restarts the delay.
                            WorkManager.getInstance(context).enqueueUniqueWork(scheduledCampaignId, ExistingWorkPolicy.REPLACE, workRequest)

                        } catch (throwable: Throwable) {

                            // A scheduling failure is only logged; the path is still saved below.
                            sdkInstance.logger.log(1, throwable) {
                                "$tag scheduleEvaluationJob() : Exception"
                            }
                        }
                    }

                    // Saved in every unexpired, not-completed case, whether or not a job was
                    // scheduled, so the in-place node and primary-event changes persist.
                    localRepository.saveCampaign(campaignState)

                    sdkInstance.logger.log {
                        "$tag evaluatePrimaryEvent() : Campaign path updated"
                    }
                }
            }
        }

        return Pair(campaignsMap, pendingMap)
    }



    /**
     * Applies an event to the secondary nodes of campaigns indexed under its name. It returns the
     * same two maps as evaluatePrimaryEvent, except that a completed campaign maps to its stored
     * primaryEvent. Only secondary nodes reachable through matched primary nodes are tested, and a
     * matched but incomplete path is saved.
     */
    fun evaluateSecondaryEvent(
        triggerAttribute: TriggerAttribute
    ): Pair<Map<String, Event>, Map<String, TriggerAttribute>> {

        sdkInstance.logger.log {
            "$tag evaluateSecondaryEvent() : Secondary event evaluation"
        }

        val campaigns =
            mutableMapOf<String, Event>()

        val pendingMap =
            mutableMapOf<String, TriggerAttribute>()

        val pathHelper = CampaignPathHelper(sdkInstance, 29)

        val eventName = triggerAttribute.eventName
        repository.sdkInstance.logger.log {
            "$tag evaluateSecondaryEvent() : Fetching campaigns of module $module for secondary event $eventName"
        }
        // Throws if the module has no cache. A missing index entry is treated as an empty set
        // below.
        val moduleCache = repository.moduleCaches[module] ?: throw ModuleNotInitializedException(8)
        val campaignIds =
            moduleCache.secondaryPathIds[eventName]

        for (campaignId in campaignIds ?: emptySet()) {

            sdkInstance.logger.log {
                "$tag evaluateSecondaryEvent() : Evaluating campaign = $campaignId"
            }

            val campaignState =
                repository.getCampaign(
                    module,
                    campaignId
                ) ?: continue

            val nodes = campaignState.pathNodes

            pathHelper.sdkInstance.logger.log {
                "${pathHelper.tag} evaluateSecondaryNodes() : Evaluating secondary nodes for $triggerAttribute"
            }

            // first: a secondary node got matched, second: the event matched without its condition
            val nodeResult: Pair<Boolean, Boolean>

            if (nodes.isEmpty()) {

                pathHelper.sdkInstance.logger.log {
                    "${pathHelper.tag} evaluateSecondaryNodes() : Path is empty"
                }

                nodeResult = Pair(false, false)

            } else {

                val stack = Stack<CampaignPathNode>()
                stack.addAll(nodes)
                var hasSecondaryMatched = false
                var isEventNameMatched = false

                // Secondary nodes are always expanded, matched or not, so an event can match a
                // secondary node deeper in the chain while earlier secondary nodes are still
                // unmatched. Primary nodes are expanded only when matched.
                while (!stack.isEmpty()) {

                    val node = stack.pop()
                    val nextNodes = node.nextNodes

                    when (node.nodeType) {

                        NodeType.PRIMARY -> {
                            // Until a primary node has matched, its subtree is hidden and
                            // secondary events cannot change anything in it.
                            if (!node.hasNodeMatched) {
                                pathHelper.sdkInstance.logger.log {
                                    "${pathHelper.tag} evaluateSecondaryNodes() : Primary node not matched"
                                }
                            } else {
                                stack.addAll(nextNodes)
                                pathHelper.sdkInstance.logger.log {
                                    "${pathHelper.tag} evaluateSecondaryNodes() : Primary node matched"
                                }
                            }
                        }

                        NodeType.SECONDARY -> {
                            // Already matched secondary nodes are not evaluated again, so a failed
                            // condition never clears an earlier match.
                            if (!node.hasNodeMatched) {
                                val nodeEventName = node.eventName
                                if (pathHelper.conditionEvaluator.evaluateCondition(triggerAttribute, nodeEventName, node.conditionAttribute)) {
                                    node.hasNodeMatched = true
                                    hasSecondaryMatched = true
                                    pathHelper.sdkInstance.logger.log {
                                        "${pathHelper.tag} evaluateSecondaryNodes() : Secondary node matched"
                                    }
                                } else if (eventName == nodeEventName) {
                                    pathHelper.sdkInstance.logger.log {
                                        "${pathHelper.tag} evaluateSecondaryNodes() : Event matched but condition not satisfied"
                                    }
                                    // A match by name only, reported through pendingMap as in
                                    // evaluatePrimaryEvent.
                                    isEventNameMatched = true
                                }
                            }
                            pathHelper.sdkInstance.logger.log {
                                "${pathHelper.tag} evaluateSecondaryNodes() : Adding next nodes"
                            }
                            stack.addAll(nextNodes)
                        }

                        else -> {}
                    }
                }

                pathHelper.sdkInstance.logger.log {
                    "${pathHelper.tag} evaluateSecondaryNodes() : Secondary node matched = $hasSecondaryMatched"
                }

                nodeResult = Pair(hasSecondaryMatched, isEventNameMatched)
            }

            val isSatisfied = nodeResult.first

            if (nodeResult.second) {
                pendingMap[campaignId] = triggerAttribute
            }

            if (isSatisfied) {

                sdkInstance.logger.log {
                    "$tag evaluateSecondaryEvent() : Satisfied = $campaignId"
                }

                if (
                    evaluateCampaignTriggers(
                        campaignState,
                        TriggerPoint.EVENT_PERFORMED
                    )
                ) {

                    sdkInstance.logger.log {
                        "$tag evaluateSecondaryEvent() : Triggered"
                    }

                    // If no primaryEvent is stored, the campaign is left out of the map, even
                    // though expireCampaignPath has already reset its path.
                    val event = campaignState.primaryEvent
                    if (event != null) {
                        campaigns[campaignId] = event
                    }

                } else {

                    // An expired campaign was already deleted by evaluateCampaignTriggers.
                    if (campaignState.expiryTime <= System.currentTimeMillis()) continue

                    sdkInstance.logger.log {
                        "$tag evaluateSecondaryEvent() : Not triggered, saving campaign path"
                    }

                    // Persists the secondary flags just set. On completion, expireCampaignPath has
                    // already saved the reset path instead.
                    CacheRegistry.getStorage(context, sdkInstance).saveCampaign(campaignState)
                }
            }
        }

        return Pair(campaigns, pendingMap)
    }



    /**
     * Expires campaign secondary path.
     */
    fun expireCampaignPath(
        campaignState: CampaignPath
    ) {

        sdkInstance.logger.log {
            "$tag expireCampaignPath() : Expiring campaign path"
        }

        // Cancels the campaign's pending work, then clears its node flags and saves it. The
        // campaign stays in cache (changed in place), and primaryEvent keeps its value.
        val uniqueId = getWorkTag(sdkInstance, campaignState.campaignId)
        cancelWork(
            context,
            uniqueId
        )

        // evaluatePrimaryEvent sets this to the current time on a primary match; the reset sets it
        // to -1.
        campaignState.primaryEventTime = -1L

        // Reset all path nodes
        CampaignPathHelper(sdkInstance, 29).resetPathNodes(campaignState.pathNodes)

        CacheRegistry
            .getStorage(context, sdkInstance)
            .saveCampaign(campaignState)

        sdkInstance.logger.log {
            "$tag expireCampaignPath() : Campaign path expired"
        }
    }
}
