package com.moengage.trigger.evaluator.internal.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.events.CoreSdkStatus
import core.model.Campaign
import core.trigger.CacheRegistry
import inapp.CampaignCache
import model.TriggerPoint

/**
 * The job that CampaignHandler schedules once a primary event waits for a secondary condition:
 * evaluates the campaign again from the scheduled job when the wait is over.
 */
class CampaignEvaluationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val campaignId = inputData.getString("campaign_id") ?: return Result.success()
        val module = inputData.getString("campaign_module") ?: return Result.success()
        val sdkInstance = CoreSdkStatus.getInstance(inputData.getString("moe_app_id") ?: return Result.success())
            ?: return Result.success()
        sdkInstance.logger.log { "TriggerEvaluator_2.0.0_CampaignEvaluationWorker doWork() : campaignId = $campaignId" }
        // In a fresh process in-app has not started yet: it registers its module and loads the stored paths first.
        if (module == Campaign.IN_APP.name) CampaignCache.getTriggerEvaluator(applicationContext, sdkInstance).let { if (!it.initialized) it.initialize() }
        CacheRegistry.getTriggerEvaluator(applicationContext, sdkInstance, Campaign.valueOf(module))
            .evaluateCampaignById(campaignId, TriggerPoint.SCHEDULED_JOB)
        return Result.success()
    }
}
