/*
 * Runs one data sync from the work request's input, which needs both sync_type and trigger_point,
 * and otherwise ends at once. The trigger point name selects the TriggerPoint passed to the
 * background sync. Only a failed sync of type SYNC_TYPE_APP_BACKGROUND_SYNC schedules a follow-up
 * sync.
 */
package com.moengage.core.internal.data.reports.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.logger.LogContext
import app.logs.EnvironmentConfigSerializer
import app.sync.util.SyncDispatcher
import sync.DataSyncWorkerLog
import sync.TriggerPoint

/**
 * The WorkManager job that SyncDispatcher.scheduleSyncWork enqueues: syncs every instance's stored
 * data, and after a failed background sync schedules the fallback sync.
 */
class DataSyncWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    @JvmField
    val v = "Core_DataSyncWorker"

    override fun doWork(): Result {
        try {
            LogContext.log(0, null, null, DataSyncWorkerLog(this, 0), 7)
            val syncType = inputData.getString("sync_type")
            if (syncType == null) {
                LogContext.log(0, null, null, DataSyncWorkerLog(this, 1), 7)
                // Missing input ends the work as a success, so WorkManager does not retry it.
                return Result.success()
            }
            val triggerPoint = inputData.getString("trigger_point")
            if (triggerPoint == null) {
                LogContext.log(0, null, null, DataSyncWorkerLog(this, 2), 7)
                return Result.success()
            }
            // An unknown trigger point name makes valueOf throw, and the catch below logs it.
            val synced = EnvironmentConfigSerializer.backgroundSync(applicationContext, TriggerPoint.valueOf(triggerPoint))
            // A fallback sync is scheduled only when the sync reports false and this run was the
            // app-background type, so a failed fallback run does not schedule another fallback.
            if (!synced && syncType == "SYNC_TYPE_APP_BACKGROUND_SYNC") {
                LogContext.log(0, null, null, DataSyncWorkerLog(this, 3), 7)
                SyncDispatcher(29).scheduleSyncByType(applicationContext, "SYNC_TYPE_APP_BACKGROUND_FALLBACK_SYNC")
            }
        } catch (e: Throwable) {
            LogContext.log(1, e, null, DataSyncWorkerLog(this, 4), 4)
        }
        LogContext.log(0, null, null, DataSyncWorkerLog(this, 5), 7)
        // The result is success even after an exception, so WorkManager never reruns this work.
        return Result.success()
    }
}
