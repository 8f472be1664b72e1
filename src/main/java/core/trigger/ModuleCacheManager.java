/*
 * Manages the CampaignModuleCache objects of one SDK instance, keyed by module. Each method looks
 * up the module's cache and throws ApiException(8) when there is none. moduleCaches is public and
 * no method here adds to it, so a module's entry must already be there. cacheCampaign builds the
 * event-name indexes from a campaign's path tree, and the getters return the live collections. The
 * notify methods and sendTriggerTestEvent pass results to the module's CampaignEvaluationListener
 * or to the in-app event recorder.
 */
package core.trigger;

import android.content.Context;

import inapp.CampaignEvaluationListener;
import inapp.CampaignCache;
import inapp.InAppStorage;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Stack;

import org.json.JSONObject;

import app.config2.SdkInstance;
import app.logger.LogDispatcher;

public final class ModuleCacheManager {

    public final SdkInstance sdkInstance;

    public final String tag;

    /**
     * Keyed by the module object, so lookups rely on core.model.Campaign equality.
     */
    public final LinkedHashMap<core.model.Campaign, CampaignModuleCache> moduleCaches;

    public ModuleCacheManager(SdkInstance sdkInstance) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.sdkInstance = sdkInstance;
        this.tag = "TriggerEvaluator_2.0.0_ModuleCacheManager";
        this.moduleCaches = new LinkedHashMap();
    }


    /**
     * Depth-first walk of the path tree. Each round pushes the current node set, pops one node,
     * indexes it, then moves to that node's nextNodes. Example: root {A, primary}, where
     * A.nextNodes is {B, secondary}. The id lands in primaryPathIds under A's eventName and in
     * secondaryPathIds under B's. Then, once the stack is empty, it goes into campaigns. With
     * empty pathNodes the campaign is stored at once.
     */
    public final void cacheCampaign(core.model.CampaignState campaignState) throws app.errors.ApiException {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new app.messaging2.SdkLogs(13, this, campaignState), 7);
        CampaignModuleCache cache = (CampaignModuleCache) moduleCaches.get(campaignState.module);
        if (cache == null) {
            throw new app.errors.ApiException(8);
        }


        LogDispatcher.dispatch(cache.sdkInstance.logger, 0, null, null, new app.messaging2.SdkLogs(9, cache, campaignState), 7);
        Stack stack = new Stack();

        java.util.Set nodes = campaignState.pathNodes;

        // Walks the whole path tree and indexes each node's key under this campaign id.
        while (true) {
            stack.addAll(nodes);
            boolean hasMore = !stack.isEmpty();

            String campaignId = campaignState.campaignId;
            if (!hasMore) {
                cache.campaigns.put(campaignId, campaignState);
                return;
            }

            core.model.PathEntry pathEntry = (core.model.PathEntry) stack.pop();

            int ordinal = pathEntry.nodeType.ordinal();
            String key = pathEntry.eventName;
            LinkedHashMap pathCampaignMap;
            java.util.Set set;
            // Ordinal 0 indexes into primaryPathIds and ordinal 1 into secondaryPathIds. Nodes
            // with other ordinals are not indexed, but their nextNodes are still walked.
            if (ordinal != 0) {
                if (ordinal == 1) {
                    pathCampaignMap = cache.secondaryPathIds;
                    set = (java.util.Set) pathCampaignMap.get(key);
                    if (set == null) {
                        // A set is created the first time an event name is seen. Being a set, the
                        // same campaign id is held once per event name even when reached through
                        // several nodes.
                        set = new LinkedHashSet();
                    }
                    set.add(campaignId);
                    pathCampaignMap.put(key, set);
                }
            } else {
                pathCampaignMap = cache.primaryPathIds;
                set = (java.util.Set) pathCampaignMap.get(key);
                if (set == null) {
                    set = new LinkedHashSet();
                }
                set.add(campaignId);
                pathCampaignMap.put(key, set);
            }

            nodes = pathEntry.nextNodes;
        }

    }


    /**
     * Keyed by s; a second payload under the same key replaces the first.
     */
    public final void putPayload(core.model.Campaign module, String s, model.TriggerPoint payload) throws app.errors.ApiException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "module");
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new androidx.fragment.app.o_2(this, module, s, payload, 2), 7);
        CampaignModuleCache cache = (CampaignModuleCache) moduleCaches.get(module);
        if (cache == null) {
            throw new app.errors.ApiException(8);
        }

        cache.payloads.put(s, payload);
    }


    public final void addSuppressedCampaign(core.model.Campaign module, app.config2.Event event) throws app.errors.ApiException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "module");
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new androidx.fragment.app.n_2(this, module, event, 10), 7);
        CampaignModuleCache cache = (CampaignModuleCache) moduleCaches.get(module);

        if (cache == null) {
            throw new app.errors.ApiException(8);
        }
        cache.suppressedCampaigns.add(event);
    }


    /**
     * Empties all five collections and resets initialized. The cache object stays registered, so
     * later calls on this module do not throw.
     */
    public final void clearModuleCache(core.model.Campaign module) throws app.errors.ApiException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "module");
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ScreenStartTask(this, module, 1), 7);

        CampaignModuleCache cache = (CampaignModuleCache) moduleCaches.get(module);
        if (cache == null) {
            throw new app.errors.ApiException(8);
        }

        cache.primaryPathIds.clear();
        cache.secondaryPathIds.clear();
        cache.campaigns.clear();
        cache.payloads.clear();
        cache.suppressedCampaigns.clear();
        cache.initialized = false;
    }

    /**
     * Returns the cache's own map, not a copy, so changes made by the caller change the cache.
     */
    public final LinkedHashMap<String, core.model.CampaignState> getCampaigns(core.model.Campaign module) throws app.errors.ApiException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "module");
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ScreenStartTask(this, module, 2), 7);
        CampaignModuleCache cache = (CampaignModuleCache) moduleCaches.get(module);
        if (cache == null) {
            throw new app.errors.ApiException(8);
        }
        return cache.campaigns;
    }

    /**
     * Null means the id is not cached; CampaignUpdateTask uses that to tell new campaigns from
     * known ones.
     */
    public final core.model.CampaignState getCampaign(core.model.Campaign module, String campaignId) throws app.errors.ApiException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "module");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new NetworkDataSecurityConfigCompanion(this, module, campaignId, 0), 7);
        CampaignModuleCache cache = (CampaignModuleCache) moduleCaches.get(module);

        if (cache == null) {
            throw new app.errors.ApiException(8);
        }

        return (core.model.CampaignState) cache.campaigns.get(campaignId);
    }

    /**
     * Live map, as with getCampaigns.
     */
    public final LinkedHashMap<String, model.TriggerPoint> getPayloads(core.model.Campaign module) throws app.errors.ApiException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "module");
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ScreenStartTask(this, module, 3), 7);

        CampaignModuleCache cache = (CampaignModuleCache) moduleCaches.get(module);
        if (cache == null) {
            throw new app.errors.ApiException(8);
        }
        return cache.payloads;
    }

    /**
     * Live set; callers that add to or clear it change the cache directly.
     */
    public final LinkedHashSet<app.config2.Event> getSuppressedCampaigns(core.model.Campaign module) throws app.errors.ApiException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "module");
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new app.datastore.LazyInitializer(this, 16), 7);

        CampaignModuleCache cache = (CampaignModuleCache) moduleCaches.get(module);
        if (cache == null) {
            throw new app.errors.ApiException(8);
        }
        return cache.suppressedCampaigns;
    }


    /**
     * True from markInitialized until clearModuleCache; clearTransientState leaves it as it is.
     */
    public final boolean isInitialized(core.model.Campaign module) throws app.errors.ApiException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "module");
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ScreenStartTask(this, module, 4), 7);
        CampaignModuleCache cache = (CampaignModuleCache) moduleCaches.get(module);
        if (cache == null) {
            throw new app.errors.ApiException(8);
        }
        return cache.initialized;
    }


    public final void notifyCampaignsEvaluated(core.model.Campaign module, core.model.ExpiryReason expiryReason, java.util.Set set) throws app.errors.ApiException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "module");
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new androidx.fragment.app.o_2(this, module, expiryReason, set, 3), 7);
        CampaignModuleCache cache = (CampaignModuleCache) moduleCaches.get(module);
        if (cache == null) {
            throw new app.errors.ApiException(8);
        }
        CampaignEvaluationListener listener = cache.campaignEvaluationListener;

        // getClass serves as a null check on the listener; a null listener throws
        // NullPointerException here.
        listener.getClass();
        SdkInstance sdk = listener.sdkInstance;
        LogDispatcher.dispatch(sdk.logger, 0, null, null, new app.session.SyncTask(listener, expiryReason, set, 21), 7);

        // The listener's work is passed to the SDK task handler through submitRunnable instead of
        // being called inline like onCampaignsAvailable.
        app.events.TaskRunnable task = new app.events.TaskRunnable(expiryReason, listener, set, 19);

        sdk.taskHandler.submitRunnable(task);
    }


    public final void notifyCampaignsAvailable(core.model.Campaign module, Map map) throws app.errors.ApiException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "module");
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ModuleMapLog(this, module, map, 0), 7);

        CampaignModuleCache cache = (CampaignModuleCache) moduleCaches.get(module);

        if (cache == null) {
            throw new app.errors.ApiException(8);
        }

        // Called directly on the caller's thread.
        cache.campaignEvaluationListener.onCampaignsAvailable(map);
    }


    /**
     * Acts only while an in-app test session with a campaign id exists. It takes that campaign's
     * TriggerAttribute from map and tracks a TRIGGER_TEST_INAPP_CONDITION_EVALUATION_FAIL event
     * with the trigger event name and attributes. Only a missing module cache throws; the other
     * failures are logged.
     */
    public final void sendTriggerTestEvent(core.model.Campaign module, LinkedHashMap map) throws app.errors.ApiException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "module");
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ModuleMapLog(this, module, map, 1), 7);

        CampaignModuleCache cache = (CampaignModuleCache) moduleCaches.get(module);
        if (cache == null) {
            throw new app.errors.ApiException(8);
        }

        CampaignEvaluationListener listener = cache.campaignEvaluationListener;
        listener.getClass();
        SdkInstance sdk = listener.sdkInstance;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sdk, "sdkInstance");
        Context context = listener.context;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");

        try {
            testinapp.CampaignSession session = CampaignCache.getCache(sdk).testSession;
            String campaignId;
            // No session, or a session without a campaign id, returns without logging.
            if (session == null || (campaignId = session.campaignId) == null) {
                return;
            }

            core.model.TriggerAttribute attribute = (core.model.TriggerAttribute) map.get(campaignId);

            if (attribute == null) {
                LogDispatcher.dispatch(sdk.logger, 0, null, null, new app.inapp.view.InAppLogMessage(25), 7);
                return;
            }

            values.ValueBox box = new values.ValueBox(9);

            box.put("trigger_event", attribute.eventName);

            JSONObject attributeValue = attribute.attributeValue;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(attributeValue, "attributeValue");
            try {
                box.data.put("event_attributes", attributeValue);
            } catch (Throwable e) {

                app.logger.LogContext logContext = app.logger.LogDispatcher.registry;
                app.codec.CodewordEncoder.report(1, null, null, new app.inapp.view.InAppLogMessage(18), 6);
            }
            CampaignCache.getEventRecorder(sdk).trackEvent(new testinapp.SessionChangedEvent("TRIGGER_TEST_INAPP_CONDITION_EVALUATION_FAIL", box, InAppStorage.getCurrentState(sdk)));

            // Events cached while the session was not ready are processed too.
            CampaignCache.getEventRecorder(sdk).processCachedEvents();

        } catch (Throwable e) {

            LogDispatcher.dispatch(sdk.logger, 0, null, null, new app.inapp.view.InAppLogMessage(26), 7);
        }
    }


    /**
     * Clears only payloads and suppressed events. Campaigns, path indexes and the initialized flag
     * stay, unlike clearModuleCache.
     */
    public final void clearTransientState(core.model.Campaign module) throws app.errors.ApiException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "module");
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ScreenStartTask(this, module, 5), 7);

        CampaignModuleCache cache = (CampaignModuleCache) moduleCaches.get(module);
        if (cache == null) {
            throw new app.errors.ApiException(8);
        }
        cache.payloads.clear();
        cache.suppressedCampaigns.clear();
    }


    public final void markInitialized(core.model.Campaign module) throws app.errors.ApiException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "module");
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ModuleFlagLog(this, module), 7);

        CampaignModuleCache cache = (CampaignModuleCache) moduleCaches.get(module);
        if (cache == null) {
            throw new app.errors.ApiException(8);
        }

        // Set by both CampaignUpdateTask and ModuleResetTask once their campaign loading has
        // finished.
        cache.initialized = true;
    }
}
