package core.model;

import java.util.Set;

import app.config2.Event;

/**
 * A module's campaign as the trigger evaluator holds it: its trigger path and the progress along
 * it. primaryEventTime is -1 while no primary event waits for its secondary condition.
 */
public final class CampaignState {
    public final Campaign module;
    public final String campaignId;
    public long lastUpdatedTime;
    public final Set<PathEntry> pathNodes;
    public long primaryEventTime;
    /** How long after the primary event the secondary condition may complete, in milliseconds; -1 without a wait. */
    public final long secondaryConditionDuration;
    public Event primaryEvent;
    /** When the campaign stops being evaluated, in milliseconds. */
    public long expiryTime = Long.MAX_VALUE;

    public CampaignState(Campaign module, String campaignId, long lastUpdatedTime, Set<PathEntry> pathNodes, long primaryEventTime, long secondaryConditionDuration, Event primaryEvent) {
        this.module = module;
        this.campaignId = campaignId;
        this.lastUpdatedTime = lastUpdatedTime;
        this.pathNodes = pathNodes;
        this.primaryEventTime = primaryEventTime;
        this.secondaryConditionDuration = secondaryConditionDuration;
        this.primaryEvent = primaryEvent;
    }

    @Override
    public String toString() {
        return "CampaignState(module=" + module + ", campaignId=" + campaignId + ", lastUpdatedTime=" + lastUpdatedTime
                + ", primaryEventTime=" + primaryEventTime + ", pathNodes=" + pathNodes + ")";
    }
}
