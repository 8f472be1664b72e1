/*
 * Runnable with two modes chosen by taskType. Mode 0 merges incoming campaign data into the memory
 * cache and storage. It then submits a mode-1 task with every id it saw, marks the module
 * initialized and re-evaluates. Any other mode treats the list as active ids and deletes each
 * cached campaign not in it. Both modes catch every Throwable and only log it, so a failure stops
 * the rest of that run.
 */
package core.trigger;

import androidx.fragment.app.g0_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.campaign.CampaignContext;
import app.config2.SdkInstance;
import app.logger.LogDispatcher;

public final class CampaignUpdateTask implements java.lang.Runnable {


    /**
     * 0 selects the sync branch; any other value selects the delete branch.
     */
    public final int taskType;

    public final CampaignHandler handler;

    /**
     * Holds CampaignData objects in mode 0 and String campaign ids in other modes.
     */
    public final List campaigns;

    public CampaignUpdateTask(CampaignHandler handler, ArrayList campaigns, int taskType) {
        this.taskType = taskType;
        this.handler = handler;
        this.campaigns = campaigns;
    }

    @Override
    public final void run() {
        int type = taskType;
        List campaignList = campaigns;
        CampaignHandler owner = handler;

        switch (type) {
            case 0:
            {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                SdkInstance sdkInstance = owner.sdkInstance;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(campaignList, "$campaignsData");
                Throwable error;
                try {

                    LinkedHashMap cacheMap = CacheRegistry.storageInstances;
                    CampaignContext campaignContext = CacheRegistry.getStorage(owner.context, sdkInstance);

                    ArrayList list = new ArrayList();


                    Iterator iterator = campaignList.iterator();

                    // Each item takes one of three paths. A new id has its path tree parsed and is
                    // cached and stored. An id with the same lastUpdatedTime is only logged. An id
                    // with a different time has only its time changed.
                    while (iterator.hasNext()) {


                        ModuleCacheManager cacheManager = owner.repository;

                        core.model.CampaignData data = (core.model.CampaignData) iterator.next();
                        String campaignId = data.campaignId;
                        JSONObject campaignJson = data.campaignJson;
                        long lastUpdate = data.lastUpdatedTime;

                        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new DelayedCampaign(owner, campaignId, campaignJson, lastUpdate), 7);
                        // The id is recorded before the cache lookup, so unchanged campaigns also
                        // count as active for the delete task.
                        list.add(campaignId);

                        // Returns null for an unknown id. Throws ApiException if the module has no
                        // cache, which ends the whole batch in the catch below.
                        core.model.CampaignState state = cacheManager.getCampaign(owner.module, campaignId);

                        if (state == null) {

                            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new CampaignSyncLog(owner, 8), 7);


                            java.util.Set set = new helper.CampaignPathHelper(sdkInstance, 29).parsePaths(campaignJson);
                            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new app.messaging2.SdkLogs(8, owner, set), 7);

                            core.model.Campaign campaign = owner.module;
                            boolean has = campaignJson.has("trigger_wait_time");
                            long waitTime;
                            if (has) {
                                // Wait period is given in seconds; stored in milliseconds.
                                waitTime = campaignJson.getJSONObject("trigger_wait_time").getLong("wait_period") * 1000;
                            } else {
                                if (has) {
                                    throw new g0_2();
                                }
                                // -1 when the campaign JSON has no trigger_wait_time key.
                                waitTime = -1L;
                            }

                            core.model.CampaignState newState = new core.model.CampaignState(campaign, campaignId, lastUpdate, set, -1L, waitTime, null);


                            // The memory cache is filled first, then the same state is written to
                            // storage.
                            cacheManager.cacheCampaign(newState);

                            campaignContext.addCampaign(newState);

                            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new CampaignSyncLog(owner, 9), 7);

                        } else if (state.lastUpdatedTime == lastUpdate) {

                            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new CampaignIdLog(owner, campaignId, 4), 7);

                        } else {

                            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new CampaignIdLog(owner, campaignId, 5), 7);

                            // The cached object is updated in place; its path set is not parsed
                            // again, so path changes in newer JSON are not picked up here.
                            state.lastUpdatedTime = lastUpdate;

                            campaignContext.updateLastUpdatedTime(state.campaignId, lastUpdate);

                        }
                    }

                    LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new CampaignSyncLog(owner, 10), 7);

                    LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new CampaignListLog(owner, list, 0), 7);

                    taskmanager.TaskHandler taskHandler = sdkInstance.taskHandler;

                    // With an empty input list the delete task gets no ids and removes every
                    // cached campaign of the module.
                    CampaignUpdateTask deleteTask = new CampaignUpdateTask(owner, list, 1);
                    taskHandler.execute(new taskmanager.Job("TAG_TRG_EVL_DELETE_EXPIRED_CAMPAIGN_PATH", false, deleteTask));

                    // The handler's own module is marked initialized.
                    core.model.Campaign campaign = owner.module;

                    owner.repository.markInitialized(campaign);

                    // Runs only if every item above succeeded, because any exception jumps to the
                    // catch.
                    owner.evaluateAllCampaigns();

                    // Returning here keeps the error log below for the failure path only.
                    return;

                } catch (Throwable error1) {
                    error = error1;
                }

                LogDispatcher.dispatch(sdkInstance.logger, 1, error, null, new CampaignSyncLog(owner, 11), 4);
                break;
            }
            default:
            {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                SdkInstance sdkInstance = owner.sdkInstance;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(campaignList, "$activeCampaignIds");
                try {

                    // This is the cache's live map, so deletions are collected into a separate
                    // list first and the map is not iterated while deleteCampaign runs.
                    LinkedHashMap map = owner.repository.getCampaigns(owner.module);

                    ArrayList list = new ArrayList();


                    // Collects cached campaigns that are no longer active.
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        String key = (String) entry.getKey();
                        core.model.CampaignState value = (core.model.CampaignState) entry.getValue();


                        // Example: active ids [a, b] and cached ids {a, b, c} give a list holding
                        // c only.
                        if (!campaignList.contains(key)) {

                            list.add(value);
                        }
                    }

                    LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new CampaignListLog(owner, list, 1), 7);


                    for (core.model.CampaignState state : (ArrayList<core.model.CampaignState>) list) {
                        owner.deleteCampaign(state);
                    }

                } catch (Throwable e) {

                    // A failure while deleting leaves the later campaigns in the list undeleted.
                    LogDispatcher.dispatch(sdkInstance.logger, 1, e, null, new CampaignSyncLog(owner, 4), 4);
                }

                break;
            }

        }
    }
}
