package model;

import campaignstate.SyncCursor;

/** A stored in-app campaign: what it is and its display state. */
public final class Campaign {
    public final CampaignMeta meta;
    public final SyncCursor state;

    public Campaign(CampaignMeta meta, SyncCursor state) {
        this.meta = meta;
        this.state = state;
    }
}
