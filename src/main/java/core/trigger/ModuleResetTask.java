/*
 * Runnable for a module's whole-state work, chosen by taskType. Mode 0 loads the stored campaigns
 * into the memory cache and collects those whose secondary path has expired. It then marks the
 * module initialized, notifies the listener of the expired ids and re-evaluates. Any other mode
 * removes each stored campaign id through CampaignMapper, deletes the module's campaigns from
 * storage and clears the memory cache. Both modes catch every Throwable and log it.
 */
package core.trigger;

import android.content.Context;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import app.campaign.CampaignContext;
import app.config2.SdkInstance;
import app.events.CampaignMeta;
import app.logger.LogDispatcher;

@SuppressWarnings("UnnecessaryLocalVariable")
public final class ModuleResetTask implements java.lang.Runnable {

    /**
     * 0 selects the load branch; any other value selects the delete branch.
     */
    public final int taskType;

    public final CampaignHandler handler;

    public ModuleResetTask(CampaignHandler handler, int taskType) {
        this.taskType = taskType;
        this.handler = handler;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
            {
                CampaignHandler receiver = handler;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "this$0");
                core.model.Campaign module = receiver.module;
                SdkInstance sdkInstance = receiver.sdkInstance;
                try {
                    LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new EvaluatorStateLog(receiver, 21), 7);
                    LinkedHashMap map = CacheRegistry.storageInstances;
                    CampaignContext campaignContext = CacheRegistry.getStorage(receiver.context, sdkInstance);
                    List campaigns = campaignContext.getCampaigns(module);
                    CampaignMeta meta = new CampaignMeta(sdkInstance, 7);
                    LinkedHashSet set = new LinkedHashSet();


                    // Reloads stored campaigns into the cache, collecting the expired ones.
                    Iterator iterator = campaigns.iterator();
                    while (iterator.hasNext()) {
                        ModuleCacheManager cacheManager = receiver.repository;
                        core.model.CampaignState state = (core.model.CampaignState) iterator.next();

                        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new CampaignStateLog(receiver, state, 1), 7);
                        // The expiry check uses the CampaignMeta built above for this SdkInstance.
                        boolean expired = meta.hasSecondaryPathExpired(state);
                        if (expired) {
                            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new EvaluatorStateLog(receiver, 22), 7);
                            set.add(state.campaignId);
                            // expireCampaignPath runs before cacheCampaign, so an expired campaign
                            // is still cached, with whatever state expireCampaignPath leaves it
                            // in.
                            receiver.expireCampaignPath(state);
                        }
                        cacheManager.cacheCampaign(state);
                    }

                    ModuleCacheManager cacheManager = receiver.repository;

                    // If an exception occurs before this line, the cache may be partly filled and
                    // the module stays not initialized.
                    cacheManager.markInitialized(module);

                    // The listener is told only when at least one campaign expired; the ids go in
                    // storage order, each once.
                    if (!set.isEmpty()) {
                        core.model.ExpiryReason expiryReason = core.model.ExpiryReason.SECONDARY_PATH_TIME_EXPIRED;

                        cacheManager.notifyCampaignsEvaluated(module, expiryReason, set);
                    }
                    receiver.evaluateAllCampaigns();
                    LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new EvaluatorStateLog(receiver, 23), 7);
                } catch (Throwable throwable) {

                    LogDispatcher.dispatch(sdkInstance.logger, 1, throwable, null, new EvaluatorStateLog(receiver, 24), 4);
                }

                break;
            }
            default:
            {
                CampaignHandler receiver = handler;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "this$0");
                Context context = receiver.context;

                core.model.Campaign campaign = receiver.module;
                SdkInstance sdkInstance = receiver.sdkInstance;

                try {

                    LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new EvaluatorStateLog(receiver, 1), 7);
                    CampaignContext campaignContext = CacheRegistry.getStorage(context, sdkInstance);
                    // Ids are read before deleteCampaigns, so each one can be passed to
                    // CampaignMapper.remove.
                    List campaigns = campaignContext.getCampaignIds(campaign);

                    for (String campaignId : (List<String>) campaigns) {

                        new app.sync.util.CampaignMapper(context, sdkInstance).remove(campaignId);
                    }

                    campaignContext.deleteCampaigns(campaign);

                    ModuleCacheManager cacheManager = receiver.repository;
                    // Clearing also resets initialized, so a later mode-0 run rebuilds the cache
                    // from storage.
                    cacheManager.clearModuleCache(campaign);

                    LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new EvaluatorStateLog(receiver, 2), 7);
                } catch (Throwable throwable) {

                    LogDispatcher.dispatch(sdkInstance.logger, 1, throwable, null, new EvaluatorStateLog(receiver, 3), 4);
                }
                break;
            }

        }
    }
}
