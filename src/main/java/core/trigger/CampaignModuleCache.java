/*
 * Holds one module's in-memory trigger state: campaigns by id, event-name indexes of campaign ids
 * for primary and secondary path nodes, payloads, suppressed events and an initialized flag.
 * ModuleCacheManager fills, reads and clears these collections. Evaluation results go out through
 * the listener. The class does no locking of its own.
 */
package core.trigger;

import inapp.CampaignEvaluationListener;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import app.config2.SdkInstance;

public final class CampaignModuleCache {

    /**
     * Set by ModuleCacheManager.markInitialized and reset to false by clearModuleCache.
     */
    public boolean initialized;

    public final SdkInstance sdkInstance;

    public final CampaignEvaluationListener campaignEvaluationListener;

    public final String tag;

    /**
     * Filled by cacheCampaign from path nodes whose nodeType ordinal is 0, keyed by the node's
     * eventName.
     */
    public final LinkedHashMap<String, java.util.Set<String>> primaryPathIds;

    /**
     * Filled by cacheCampaign from path nodes whose nodeType ordinal is 1, keyed the same way.
     */
    public final LinkedHashMap<String, java.util.Set<String>> secondaryPathIds;

    /**
     * Campaign id to state. A campaign is added only after all its path nodes are indexed.
     */
    public final LinkedHashMap<String, core.model.CampaignState> campaigns;

    /**
     * A set, so an event added twice is kept once, as decided by its equals.
     */
    public final LinkedHashSet<app.config2.Event> suppressedCampaigns;

    public final LinkedHashMap<String, model.TriggerPoint> payloads;

    public CampaignModuleCache(SdkInstance sdkInstance, CampaignEvaluationListener campaignEvaluationListener) {

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(campaignEvaluationListener, "campaignEvaluationListener");

        this.sdkInstance = sdkInstance;
        this.campaignEvaluationListener = campaignEvaluationListener;

        this.tag = "TriggerEvaluator_2.0.0_CampaignModuleCache";

        this.primaryPathIds = new LinkedHashMap();
        this.secondaryPathIds = new LinkedHashMap();
        this.campaigns = new LinkedHashMap();
        this.suppressedCampaigns = new LinkedHashSet();
        this.payloads = new LinkedHashMap();
    }
}
