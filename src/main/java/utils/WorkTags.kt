@file:JvmName("WorkTags")

package utils

import app.config2.SdkInstance

/** The WorkManager tag of a campaign's scheduled trigger evaluation, unique per instance. */
fun getWorkTag(sdkInstance: SdkInstance, campaignId: String): String =
    "TRIGGER_EVALUATOR_${sdkInstance.instanceMeta.instanceId}_$campaignId"
