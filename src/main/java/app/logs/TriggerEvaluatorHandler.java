/*
 * Moves one instance's stored data points into batches and sends them to the backend one batch at
 * a time. batchAndSyncInteractionData runs batchData and then syncData, and flush is the same
 * call. All three are synchronized on this handler, so batching and sending for one instance never
 * overlap, and the shared backoffPolicy sees responses in order. batchData logs its own failures,
 * while the two syncing methods also turn any failure into a false result.
 */
package app.logs;

import android.content.Context;

import app.cards2.ApiManager;
import app.config2.IntegrationMeta;
import app.config2.SdkInstance;
import app.events.CoreSdkStatus;
import app.logger.LogDispatcher;
import app.meta.ReportAddMeta;
import app.network.BackoffPolicy;

import bg.BatchEntity;
import bg.DataPointEntity;
import bg.EventEntity;

import crash.StorageDatabase;

import dortatec.DeviceStorage;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import network.ReportAddPayload;
import network.ReportAddRequest;
import network.ReportAddResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import sync.TriggerPoint;

import t7.EnvironmentConfig;

/**
 * Batches one instance's stored data points and sends each batch as a report-add request, with the
 * integration that the plugin's initialise named in the batch's meta. A batch leaves the store only
 * when the backend accepts it; a refused one stays, counts a retry, and the backoff policy holds
 * further sends until its wait is over.
 */
public final class TriggerEvaluatorHandler {
    public final String tag = "Core_ReportsHandler";
    public final SdkInstance sdkInstance;
    /**
     * Lives as long as the handler, so a wait started by one sync still holds back the next call.
     */
    public final BackoffPolicy backoffPolicy = new BackoffPolicy();
    public final ApiManager apiManager;

    public TriggerEvaluatorHandler(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
        this.apiManager = new ApiManager(sdkInstance, new HashMap(), 1);
    }

    public final void flush(Context context, TriggerPoint triggerPoint) {
        batchAndSyncInteractionData(context, triggerPoint);
    }

    /**
     * Returns true when nothing is left to send.
     */
    public final synchronized boolean batchAndSyncInteractionData(Context context, TriggerPoint triggerPoint) {
        // Batching goes first, so points stored up to now are sent in this same pass.
        try {
            batchData(context);
            return syncData(context, triggerPoint);
        } catch (Throwable error) {
            // Any failure is reported as false, the same result as data still waiting to be sent.
            LogDispatcher.dispatch(sdkInstance.logger, 1, error, null, new SyncMessage(this, 2), 4);
            return false;
        }
    }

    /**
     * Moves the stored data points into batches of the configured size, then deletes those points.
     */
    public final synchronized void batchData(Context context) {
        try {
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new SyncMessage(this, 3), 7);
            StorageDatabase database = CoreSdkStatus.getRepository(context, sdkInstance).database;
            List dataPoints = database.getDataPoints();
            if (dataPoints.isEmpty()) {
                return;
            }
            // Clamped to at least 1, so a count of 0 or below cannot stop the loop from advancing.
            // For example, 25 points with a count of 10 give batches of 10, 10 and 5.
            int batchSize = Math.max(1, sdkInstance.config.additionalAttributes.eventBatchCount);
            for (int start = 0; start < dataPoints.size(); start += batchSize) {
                JSONArray points = new JSONArray();
                for (Object dataPoint : dataPoints.subList(start, Math.min(dataPoints.size(), start + batchSize))) {
                    points.put(new JSONObject(((DataPointEntity) dataPoint).details));
                }
                // The same id is stored as the batch's id and sent in meta as bid, and syncData
                // uses it again as the request's id.
                String batchId = UUID.randomUUID().toString();
                JSONObject batch = new JSONObject().put("viewsInfo", points).put("meta", new JSONObject().put("bid", batchId));
                database.writeBatch(new BatchEntity(-1L, batch, batchId));
            }
            // Only the points read above: those tracked meanwhile wait for the next batch.
            for (Object dataPoint : dataPoints) {
                DataPointEntity point = (DataPointEntity) dataPoint;
                // Deletes run only after every batch is written. If a write throws, the catch
                // skips them and the points stay in the store.
                database.deleteDataPoint(new EventEntity(point.id, point.time, point.details));
            }
        } catch (Throwable error) {
            LogDispatcher.dispatch(sdkInstance.logger, 1, error, null, new SyncMessage(this, 4), 4);
        }
    }

    /**
     * Sends the stored batches oldest first; stops at the first refusal or while backing off.
     */
    public final synchronized boolean syncData(Context context, TriggerPoint triggerPoint) {
        try {
            DeviceStorage storage = CoreSdkStatus.getRepository(context, sdkInstance);
            List batches = storage.database.getBatchedData();
            // An empty store counts as fully synced.
            if (batches.isEmpty()) {
                LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new SyncMessage(this, 7), 7);
                return true;
            }
            for (int index = 0; index < batches.size(); index++) {
                BatchEntity batch = (BatchEntity) batches.get(index);
                LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ConnectionCacheMessage(this, index == batches.size() - 1, index, batches, storage.database.getPendingBatchCount()), 7);
                // Checked before each send, so the policy can stop the pass partway. The remaining
                // batches stay stored and the result is false.
                if (!backoffPolicy.isRequestAllowed()) {
                    return false;
                }
                LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new SyncBatchMessage(this, batch, 0), 7);
                // Looked up by appId on each send. put replaces any earlier integrations entry, so
                // a retried batch carries one entry, not several.
                IntegrationMeta integration = EnvironmentConfig.integrationMetas.get(sdkInstance.instanceMeta.appId);
                if (integration != null) {
                    batch.payload.getJSONObject("meta").put("integrations", new JSONArray().put(new JSONObject()
                            .put("type", integration.getIntegrationType()).put("version", integration.getIntegrationVersion())));
                }
                ReportAddPayload payload = new ReportAddPayload(batch.payload, storage.buildRequestParams(storage.getPreferenceState(), storage.getTokenState(), sdkInstance));
                // The last flag is true only for the final batch read at the start of this pass.
                ReportAddRequest request = new ReportAddRequest(storage.getBaseRequest(), batch.batchId, payload, false, new ReportAddMeta(index == batches.size() - 1, true));
                ReportAddResponse response = apiManager.reportAdd(request);
                LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new SyncResponseMessage(this, response, 0), 7);
                // -100 means no answer came; only the backend's answers move the backoff.
                if (response.responseCode > 0) {
                    backoffPolicy.recordResponse(response.responseCode);
                }
                // A refusal ends the pass, so later batches wait and keep their order. When no
                // code came back, the batch is left exactly as it was.
                if (!response.isSuccess) {
                    if (response.responseCode > 0) {
                        onSyncDataFail(storage.database, batch, response);
                    }
                    return false;
                }
                // A batch leaves the store only here, after the backend accepted it.
                storage.database.deleteBatch(batch);
            }
            return true;
        } catch (Throwable error) {
            LogDispatcher.dispatch(sdkInstance.logger, 1, error, null, new SyncMessage(this, 8), 4);
            return false;
        }
    }

    /**
     * A refused batch counts one more retry; past the configured limit it is deleted.
     */
    public final void onSyncDataFail(StorageDatabase database, BatchEntity batch, ReportAddResponse response) {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new SyncResponseMessage(this, response, 1), 7);
        // Example with a limit of 3: retryCount goes from 0 to 1, then to 2, and the third refusal
        // (2 + 1 >= 3) deletes the batch. A limit of 1 or less deletes it on the first refusal.
        if (batch.retryCount + 1 >= sdkInstance.config.additionalAttributes.reportAddMaxRetryCount) {
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new SyncMessage(this, 10), 7);
            database.deleteBatch(batch);
        } else {
            batch.retryCount++;
            // One response code is kept for each refusal, in order.
            batch.retryReasons.put(response.responseCode);
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new SyncBatchMessage(this, batch, 1), 7);
            // Writes back the count and reasons, so the next pass starts from them.
            database.updateBatch(batch);
        }
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new SyncMessage(this, 11), 7);
    }
}
